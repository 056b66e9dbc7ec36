/*
 * Saves and restores one in-progress model test as a file under the app's files directory in
 * ModelTest/cache, named by the file name given to the constructor. Each public method hands the
 * file work to a single-thread executor, shuts it down so the thread ends after the task, and then
 * blocks the calling thread for up to two minutes waiting for the result. Listeners are called on
 * that calling thread: loading reports the entity with its category or an error, and saving
 * reports stateSaved only when the write returns true. ReadCacheCallable and WriteCacheCallable do
 * the file I/O through the static helpers.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.utils.FileHelper;
import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.tuple.Pair;

public class ModelTestCacheHandler extends ObservableBaseModelHandler<ModelTestCacheHandler.Listener> {

    private Context mContext;
    private String mFileName;
    private Gson mGson;

    public ModelTestCacheHandler(Context context, String fileName, Gson gson) {
        mContext = context;
        mFileName = fileName;
        mGson = gson;
    }

    /**
     * Blocks the caller for up to two minutes; a missing or unreadable file yields a null entity
     * and is reported as FileNotFoundException.
     */
    public void loadModelTest(AppDatabase appDatabase) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ModelTestEntity> future = executorService.submit(new ReadCacheCallable(mContext, mFileName, mGson));
        // The pool's thread ends once the read is done.
        executorService.shutdown();
        try {
            ModelTestEntity modelTestEntity = future.get(2, TimeUnit.MINUTES);
            for (Listener listener :
                    getListeners()) {
                if (modelTestEntity == null) {
                    listener.onError(new FileNotFoundException());
                } else {
                    CategoryEntity categoryEntity = appDatabase.categoryEntityDAO().getCategory(modelTestEntity.getCategoryEntityId());
                    // The position list is always passed as null from here.
                    listener.onLoaded(modelTestEntity, null, categoryEntity);
                }

            }
        } catch (Exception ex) {
            for (Listener listener :
                    getListeners()) {
                listener.onError(ex);
            }
        }
    }

    /**
     * Blocks the caller for up to two minutes; failures and timeouts are only printed, so
     * listeners hear nothing unless the write returns true.
     */
    public void saveModelTestState(ModelTestEntity modelTestEntity) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Boolean> future = executorService.submit(new WriteCacheCallable(mContext, mFileName, modelTestEntity));
        executorService.shutdown();
        try {
            boolean isWritten = future.get(2, TimeUnit.MINUTES);
            if (isWritten) {
                for (Listener listener :
                        getListeners()) {
                    listener.stateSaved();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any parse failure becomes null; Gson also returns null for null input, which is how a
     * missing file becomes a null entity.
     */
    private static <T> T fromString(String s, Class<T> tClass, Gson gson) {
        try {
            return gson.fromJson(s, tClass);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the file is missing or cannot be read.
     */
    private static String readFileContent(File file) {
        try {
            return FileHelper.readStream(new FileInputStream(file));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Creates the directory on first use; the result of mkdirs is not checked.
     */
    private static File getCacheDirForModelTest(Context context) {
        File dir = new File(context.getFilesDir() + "/ModelTest/cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public interface Listener {
        void onLoaded(ModelTestEntity entity, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> positionSet, CategoryEntity categoryEntity);

        void stateSaved();

        void onError(Exception ex);

    }

    protected static class ReadCacheCallable implements Callable<ModelTestEntity> {
        private Context mContext;
        private String mFileName;
        private Gson mGson;

        public ReadCacheCallable(Context context, String fileName, Gson gson) {
            mContext = context;
            mFileName = fileName;
            mGson = gson;
        }

        /**
         * A missing or unparsable file yields null, not an exception.
         */
        @Override
        public ModelTestEntity call() {
            File dir = getCacheDirForModelTest(mContext);
            File file = new File(dir, mFileName);
            String fileContent = readFileContent(file);
            return fromString(fileContent, ModelTestEntity.class, mGson);
        }
    }

    protected static class WriteCacheCallable implements Callable<Boolean> {
        private Context mContext;
        private String mFileName;
        private ModelTestEntity mModelTest;

        public WriteCacheCallable(Context context, String fileName, ModelTestEntity modelTestEntity) {
            mContext = context;
            mFileName = fileName;
            mModelTest = modelTestEntity;
        }

        @Override
        public Boolean call() throws IOException {
            File dir = getCacheDirForModelTest(mContext);
            File file = new File(dir, mFileName);
            if (!FileHelper.fileExists(file)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String text = gson.toJson(mModelTest);
                FileHelper.writeToFile(file, text);
            }

            return FileHelper.writeToFile(file, mModelTest);
        }
    }
}
