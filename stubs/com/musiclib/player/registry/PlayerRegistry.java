// Stand-in for the player library's registry of song validators and the image loader.
package com.musiclib.player.registry;

import com.musiclib.player.image.ImageLoaderStrategy;
import com.musiclib.player.validate.SongValidator;

import java.util.ArrayList;
import java.util.List;

public class PlayerRegistry {
    public final List<SongValidator> validators = new ArrayList<>();
    public ImageLoaderStrategy imageLoader;

    public void appendValidRegistry(SongValidator validator) {
        if (!validators.contains(validator)) {
            validators.add(validator);
        }
    }

    public void registerImageLoader(ImageLoaderStrategy loader) {
        imageLoader = loader;
    }
}
