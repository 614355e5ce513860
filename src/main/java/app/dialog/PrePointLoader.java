package app.dialog;

import com.UmCore.View.Um1012PlayNode;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.bellavo.lite.Adapter.PrePointAdapter;

import d.app.main.db.AlarmDatabase;
import d.app.main.entity.PrePointColumns;
import core.app.common.entity.PrePointEntity;
import core.common.api.ResultCallbacks;
import d.s.a.a.j.e.y;
import d.s.a.a.k.m.m.h_2;
import d.s.a.a.k.m.m.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置点的初始化
 */

public class PrePointLoader {

    /**
     * Inserts the given pre-points, then re-reads the device's stored ones. Success needs exactly
     * six. A failed insert and a wrong count both report onError(0).
     */
    private static void updateDb(final Um1012PlayNode node,List<PrePointEntity> prePoints,final ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer> callback){
        FlowManager.f(AlarmDatabase.class).i(new h_2.b_2<>(BaseModel::insert).d(prePoints).f()).c(new j_2.d_2() {
            @Override
            public void a(j_2 transaction, Throwable error) {
                callback.onError(0);
            }
        }).h(new j_2.e_2() {
            @Override
            public void a(j_2 transaction) {
                List<PrePointEntity> savedPrePoints= new y().C(PrePointEntity.class).j1(PrePointColumns.devId.i(node.getDevId())).o(PrePointColumns.position, true).M(6).y();
                if(savedPrePoints.size()==6){
                    callback.onSuccess(savedPrePoints);
                }else{
                    callback.onError(0);
                }
            }
        }).b().c();
    }

    /**
     * Builds six default pre-points for the device, numbered 1 to 6 rather than from 0, and stores
     * them.
     */
    public static void loadPrePoints(Um1012PlayNode node,final ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer> callback){
        List<PrePointEntity> prePoints = new ArrayList(6);
        for (int position=0;position<6;position++){
            PrePointEntity prePoint = new PrePointEntity();
            prePoint.setDevId(node.getDevId());
            prePoint.setPosition(position+1);
            prePoint.setDefault(true);
            prePoints.add(prePoint);
        }

        updateDb(node,prePoints,callback);
    }

    /**
     * Uses the stored pre-points when exactly six exist. Otherwise it creates defaults and fills
     * the adapter once they are saved.
     */
    public static void fillPrePointAdapter(final Um1012PlayNode node, final PrePointAdapter prePointAdapter)  {
        List<PrePointEntity> prePoints= new y().C(PrePointEntity.class).j1(PrePointColumns.devId.i(node.getDevId())).o(PrePointColumns.position, true).M(6).y();
        if(prePoints.size()==6){
            prePointAdapter.replaceData(prePoints);
        }else{
            ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer> callback=new ResultCallbacks.ResultCallback<List<PrePointEntity>,Integer>(){
                @Override
                public void onSuccess(List<PrePointEntity> data) {
                    prePointAdapter.replaceData(data);
                }

                @Override
                public void onError(Integer msgId) {

                }
            };
            loadPrePoints(node,callback);
        }
    }
}
