/*
 * Declares a SongInfo subtype with no members of its own.
 */
package com.pelnotra.downloadmp3.model;

import com.lzx.musiclibs.provider.SongInfo;

public class LocalSong extends SongInfo {
}
