// Stand-in for the Vungle ad SDK (not served): the error passed to its callbacks.
package com.vungle.warren.error;

public class VungleException extends Exception {
}
