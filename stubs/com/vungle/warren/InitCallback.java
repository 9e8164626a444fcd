// Stand-in for the Vungle ad SDK (not served): told when Vungle.init has finished.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();
}
