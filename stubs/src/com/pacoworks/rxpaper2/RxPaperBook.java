// Stand-in for RxPaper2's com.pacoworks.rxpaper2.RxPaperBook (not the real library): each book is a
// folder under the app's files folder, each key a file holding the value as Gson JSON.
package com.pacoworks.rxpaper2;

import android.content.Context;
import com.google.gson.Gson;
import io.paperdb.PaperDbException;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RxPaperBook {
    private static final Gson GSON = new Gson();
    private static File root;
    private final File dir;

    private RxPaperBook(File dir) {
        this.dir = dir;
    }

    public static void init(Context context) {
        root = context.getFilesDir();
    }

    public static RxPaperBook with(String book) {
        return new RxPaperBook(new File(root, book));
    }

    public <T> Completable write(String key, T value) {
        return Completable.fromAction(() -> {
            try {
                dir.mkdirs();
                Files.write(new File(dir, key).toPath(), GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new PaperDbException("Couldn't write " + key, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> Single<T> read(String key, T defaultValue) {
        return Single.fromCallable(() -> {
            File file = new File(dir, key);
            if (!file.exists()) return defaultValue;
            try {
                // Gson decodes into the default value's runtime class, so objects inside a generic
                // list or map come back as Gson maps, unlike Paper, which restores their stored
                // classes.
                return (T) GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), defaultValue.getClass());
            } catch (Exception e) {
                throw new PaperDbException("Couldn't read " + key, e);
            }
        });
    }

    public Completable delete(String key) {
        return Completable.fromAction(() -> new File(dir, key).delete());
    }
}
