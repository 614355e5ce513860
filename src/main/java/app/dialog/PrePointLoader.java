/*
 * Makes sure each device has six stored pre-points in a DBFlow database and fills a
 * PrePointAdapter with them. fillPrePointAdapter reads the device's first six by position. When
 * fewer exist, loadPrePoints creates defaults for the missing positions and updateDb inserts them
 * in an asynchronous transaction, re-reads them and hands the six to the callback. Every query and
 * entity is keyed by the node's device id.
 */
package app.dialog;

import com.UmCore.View.Um1012PlayNode;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.bellavo.lite.Adapter.PrePointAdapter;

import d.app.main.db.AlarmDatabase;
import d.app.main.entity.PrePointColumns;
import core.app.common.entity.PrePointEntity;
import core.common.api.ResultCallbacks;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置点的初始化
 */

public class PrePointLoader {

    /**
     * Inserts the given pre-points, then re-reads the device's stored ones. Success needs exactly
     * six. A failed insert and a wrong count both report onFailure(0).
     */
    private static void updateDb(final Um1012PlayNode node,List<PrePointEntity> prePoints,final ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer> callback){
        // Each entity is inserted with BaseModel.insert inside one transaction run on
        // AlarmDatabase; the error and success listeners chained on the builder report the
        // outcome.
        FlowManager.getDatabase(AlarmDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(BaseModel::insert).addAll(prePoints).build()).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                callback.onFailure(0);
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                // Sorted ascending by position and capped at six rows, so once all exist the
                // points come back as positions 1 to 6.
                List<PrePointEntity> savedPrePoints= new Select().from(PrePointEntity.class).where(PrePointColumns.devId.eq(node.getDevId())).orderBy(PrePointColumns.position, true).limit(6).queryList();
                if(savedPrePoints.size()==6){
                    callback.onSuccess(savedPrePoints);
                }else{
                    callback.onFailure(0);
                }
            }
        }).build().execute();
    }

    /**
     * Builds default pre-points for the device, numbered 1 to 6 rather than from 0, and stores
     * those whose position the device has not stored yet.
     */
    public static void loadPrePoints(Um1012PlayNode node,final ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer> callback){
        List<Integer> stored = new ArrayList<>();
        // Stored positions are collected so a rerun adds only what is missing: with 1, 2 and 5
        // stored, new entities are made for 3, 4 and 6; with all six stored the insert list is
        // empty and only the re-read happens.
        for (PrePointEntity saved : new Select().from(PrePointEntity.class).where(PrePointColumns.devId.eq(node.getDevId())).queryList()) {
            stored.add(saved.getPosition());
        }
        List<PrePointEntity> prePoints = new ArrayList<>(6);
        for (int position=0;position<6;position++){
            if (stored.contains(position+1)) continue;
            PrePointEntity prePoint = new PrePointEntity();
            prePoint.setDevId(node.getDevId());
            prePoint.setPosition(position+1);
            // Flags the generated entries as defaults.
            prePoint.setDefault(true);
            prePoints.add(prePoint);
        }

        updateDb(node,prePoints,callback);
    }

    public static void fillPrePointAdapter(final Um1012PlayNode node, final PrePointAdapter prePointAdapter)  {
        // Runs the query on the calling thread.
        List<PrePointEntity> prePoints= new Select().from(PrePointEntity.class).where(PrePointColumns.devId.eq(node.getDevId())).orderBy(PrePointColumns.position, true).limit(6).queryList();
        if(prePoints.size()==6){
            prePointAdapter.replaceData(prePoints);
        }else{
            // On failure the adapter is left as it was.
            ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer> callback=new ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer>(){
                @Override
                public void onSuccess(List<PrePointEntity> data) {
                    prePointAdapter.replaceData(data);
                }

                @Override
                public void onFailure(Integer msgId) {

                }
            };
            loadPrePoints(node,callback);
        }
    }
}
