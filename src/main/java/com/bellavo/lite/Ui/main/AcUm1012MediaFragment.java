/*
 * Abstract base fragment that shows a directory's media files as a three-column grid, grouped
 * under full-width per-day header rows with the newest day first, and filters them by device and
 * by date. lazyLoad triggers reloadMedia, which reads files on a background thread and posts them
 * back to showMediaList on the main thread. showMediaList builds the unfiltered mediaItems list of
 * headers and copied items, and filterMedia pushes a filtered copy of it into the adapter.
 * EventBus messages for delete, select-all, share and page mode act on the adapter's current data,
 * and subclasses decide through checkEvent which messages apply. The mode stored in selectMode
 * decides whether taps select items or open them.
 */
package com.bellavo.lite.Ui.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.UmCore.View.Um1012MultiMediaBean;
import com.UmCore.View.Um1012PlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Adapter.Um1012MediaAdapter;
import com.bellavo.lite.Adapter.Um1012SelectDevAdapter;

import core.app.media.event.DeletePhotoMessage;
import core.app.media.event.MediaPageStatusEvent;
import core.app.media.event.PlayTypeInfo;
import core.app.bus.event.NodeRefreshEvent;
import core.app.media.event.SelectAllPhotoMessage;
import core.app.media.event.SharePhotoMessage;
import core.app.media.model.SelectDevItem;
import core.common.api.ResultCallbacks;
import com.common.dialog.ConfirmDialog;
import core.base.ui.BaseFragment;
import core.base.util.DateFormatUtils;
import core.base.util.FileUtils;
import common.app.util.Logger;
import core.app.util.ThreadUtils;

import worker.core.task.main.handler.TaskRunner;
import worker.core.task.main.handler.callback.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class AcUm1012MediaFragment extends BaseFragment {
    public AcUm1012Application application;
    public Um1012SelectDevAdapter deviceAdapter;

    @BindView(R.id.id__recycler)
    public RecyclerView um1012mRecyclerView;

    @BindView(R.id.id__ll_filte_area)
    public LinearLayout um1012ll_filte_area;

    @BindView(R.id.id__tv_filte_time)
    public TextView um1012tv_filte_time;

    @BindView(R.id.id__tv_filte_device)
    public TextView um1012tv_filte_device;

    private PopupWindow timePopup;
    private PopupWindow devicePopup;
    /**
     * Null until a device row is tapped; both null and the "all devices" entry turn device
     * filtering off. It refers to the same object held in deviceAdapter's data.
     */
    private SelectDevItem selectedDevice;
    /**
     * The full unfiltered list built by showMediaList; filterMedia always starts from a copy of
     * it, so filters can change or be cleared without reading files again.
     */
    private List<Um1012MultiMediaBean> mediaItems;
    /**
     * Holds a compact yyyyMMdd string, the localized "no filter" text, or null before any choice;
     * only the first enables date filtering.
     */
    private String timeFilter;
    private Um1012MediaAdapter mediaAdapter;
    /**
     * Set only from MediaPageStatusEvent: applySelectMode treats any non-zero value as edit mode,
     * while item taps toggle selection only when it equals 1.
     */
    private int selectMode;
    /**
     * When non-empty, loadMedia appends it to the directory as one more path segment.
     */
    private String subDir;

    /**
     * Receives the adapter's whole current list, header rows and unselected items included, so the
     * subclass must pick out what to share.
     */
    public abstract void shareMedia(List<Um1012MultiMediaBean> list);

    /**
     * The index is a position in the displayed list, which counts header rows, so it must be used
     * with that same list.
     */
    public abstract void openMediaDetail(List<Um1012MultiMediaBean> list, int index);

    /**
     * Called on the calling thread in reloadMedia, before the background read starts.
     */
    public abstract String getDirectory();

    /**
     * Gates the delete, select-all and share messages, so only fragments whose subclass accepts
     * the message react to it.
     */
    public abstract boolean checkEvent(PlayTypeInfo event);

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_media;
    }

    /**
     * Built once from initView; a calendar pick or the "no time" row each update timeFilter and
     * the label, re-run filterMedia on the loaded items and close the popup.
     */
    private void setupTimeFilterPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.um1012_layout_filte_time, null);
        // Focusable plus outside-touchable lets a tap outside close the popup.
        timePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);
        
        MaterialCalendarView calendarView = popupView.findViewById(R.id.id__calendarView);
        TextView tvNoTime = popupView.findViewById(R.id.id__tv_no_filte_time);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date selectedDate = date.getDate();
                // Kept as compact digits because filterMedia matches it as a substring of file
                // paths; the label uses the separate display format.
                timeFilter = DateFormatUtils.format(selectedDate, new SimpleDateFormat("yyyyMMdd"));
                um1012tv_filte_time.setText(DateFormatUtils.format(selectedDate, DateFormatUtils.DATE_FORMAT_DISPLAY));
                Logger.log("selectDate: " + timeFilter);
                filterMedia();
                timePopup.dismiss();
            }
        });
        tvNoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the same localized text that filterMedia compares against, so storing it
                // switches the date filter off.
                timeFilter = getString(R.string.filter_time_s_no);
                um1012tv_filte_time.setText(timeFilter);
                filterMedia();
                timePopup.dismiss();
            }
        });
    }

    /**
     * The device list always begins with a preselected "all devices" row, followed by one row for
     * each play node that is a top camera or DVR; nodes of other kinds get no row.
     */
    private void setupDevicePopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.um1012_layout_filte_dev, null);
        devicePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        devicePopup.setOutsideTouchable(true);
        devicePopup.setFocusable(true);
        
        RecyclerView recyclerView = popupView.findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        
        deviceAdapter = new Um1012SelectDevAdapter(R.layout.um1012_item_select_dev);
        deviceAdapter.bindToRecyclerView(recyclerView);
        
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Radio-style selection: only the tapped row ends up selected, and it becomes the
                // filter device shown in the label.
                for (int i = 0; i < deviceAdapter.getData().size(); i++) {
                    if (i == position) {
                        deviceAdapter.getData().get(i).setSelected(true);
                        selectedDevice = deviceAdapter.getData().get(i);
                        um1012tv_filte_device.setText(selectedDevice.getName());
                    } else {
                        deviceAdapter.getData().get(i).setSelected(false);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
                filterMedia();
                devicePopup.dismiss();
            }
        });

        List<SelectDevItem> deviceItems = new ArrayList<>();
        SelectDevItem allDevice = new SelectDevItem();
        // This row has no node id set; filterMedia recognizes it by its name text, not by id.
        allDevice.setName(getString(R.string.all_s_devices));
        allDevice.setSelected(true);
        deviceItems.add(allDevice);

        // Reads the application field, so initView must assign it before this runs.
        for (Um1012PlayNode node : application.getPlayNodes()) {
            if (node.isTopCamera() || node.isDvr()) {
                SelectDevItem devItem = new SelectDevItem();
                devItem.setNodeId(node.getNodeId());
                devItem.setName(node.getName());
                deviceItems.add(devItem);
            }
        }
        deviceAdapter.replaceData(deviceItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeletePhotoEvent(DeletePhotoMessage event) {
        if (checkEvent(event)) {
            confirmDelete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaPageStatusChangeEvent(MediaPageStatusEvent event) {
        // Stored first because applySelectMode reads the field, not the event.
        selectMode = event.getMode();
        applySelectMode();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Each lazy load reads the directory from disk again, so returning to the page refreshes
        // the list.
        reloadMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(NodeRefreshEvent event) {
        // Renames the first row whose node id matches and stops. The "all devices" row has no id
        // set, so the equals test leaves it alone. The list is not filtered again here; a renamed
        // filter device takes its new name from the next filterMedia call.
        for (int i = 0; i < deviceAdapter.getData().size(); i++) {
            SelectDevItem item = deviceAdapter.getData().get(i);
            if (event.getNode().getNodeId().equals(item.getNodeId())) {
                item.setName(event.getNode().getName());
                if (item.isSelected()) {
                    um1012tv_filte_device.setText(item.getName());
                }
                deviceAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the isRegistered guard in initView, so a recreated view never registers
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAllPhotoEvent(SelectAllPhotoMessage event) {
        if (checkEvent(event)) {
            // Toggle: if every media item is already selected, all are cleared, otherwise all are
            // selected. Header rows, which have a non-empty date title, are skipped in both the
            // check and the update. On an empty list isAllSelected returns true, so the clearing
            // branch runs and changes nothing.
            if (isAllSelected()) {
                for (Um1012MultiMediaBean bean : mediaAdapter.getData()) {
                    if (TextUtils.isEmpty(bean.getDateTitle())) {
                        bean.setSelected(false);
                    }
                }
                mediaAdapter.notifyDataSetChanged();
            } else {
                for (Um1012MultiMediaBean bean : mediaAdapter.getData()) {
                    if (TextUtils.isEmpty(bean.getDateTitle())) {
                        bean.setSelected(true);
                    }
                }
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SharePhotoEvent(SharePhotoMessage event) {
        if (checkEvent(event)) {
            // Passes the whole current list; subclasses pick the selected items themselves.
            shareMedia(mediaAdapter.getData());
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast requires the hosting application to be an AcUm1012Application.
        application = (AcUm1012Application) getActivity().getApplication();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mediaAdapter = new Um1012MediaAdapter(null);
        mediaAdapter.bindToRecyclerView(um1012mRecyclerView);
        
        // Three columns; getSpanSize gives header rows the full width so each day starts on a new
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no data, position 0 is the empty view; returning the full width keeps it
                // across the row and avoids calling get on an empty list.
                if (mediaAdapter.getData().size() == 0) {
                    return 3;
                }
                // Date headers span the full row
                return mediaAdapter.getData().get(position).getItemType() == Um1012MediaAdapter.ITEM_TYPE_DATE ? 3 : 1;
            }
        });
        
        um1012mRecyclerView.setLayoutManager(gridLayoutManager);
        mediaAdapter.setEmptyView(R.layout.um1012_layout_empty_view);
        
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on header rows are ignored; media taps toggle selection in mode 1 and open
                // the detail view in any other mode.
                if (TextUtils.isEmpty(mediaAdapter.getData().get(position).getDateTitle())) {
                    if (selectMode == 1) {
                        Um1012MultiMediaBean bean = mediaAdapter.getData().get(position);
                        bean.setSelected(!bean.isSelected());
                        mediaAdapter.notifyDataSetChanged();
                    } else {
                        openMediaDetail(mediaAdapter.getData(), position);
                    }
                }
            }
        });
        
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click toggles selection without checking selectMode or whether the
                // row is a header.
                Um1012MultiMediaBean bean = mediaAdapter.getData().get(position);
                bean.setSelected(!bean.isSelected());
                mediaAdapter.notifyDataSetChanged();
            }
        });
        
        // Device popup reads application.getPlayNodes(), so application must be assigned first.
        setupDevicePopup();
        setupTimeFilterPopup();
    }

    @OnClick({R.id.id__tv_filte_time, R.id.id__tv_filte_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_filte_time:
                // Both popups drop down beneath the filter bar, not beneath the label that was
                // tapped.
                timePopup.showAsDropDown(um1012ll_filte_area);
                return;
            case R.id.id__tv_filte_device:
                devicePopup.showAsDropDown(um1012ll_filte_area);
                return;
            default:
                return;
        }
    }

    /**
     * Entering edit mode clears every selection, so each selection session starts empty; leaving
     * it only hides the edit state and keeps the flags. Header rows get the edit flag too.
     */
    public void applySelectMode() {
        if (selectMode == 0) {
            for (int i = 0; i < mediaAdapter.getData().size(); i++) {
                mediaAdapter.getData().get(i).setEditMode(false);
            }
            mediaAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < mediaAdapter.getData().size(); i++) {
                mediaAdapter.getData().get(i).setEditMode(true);
                mediaAdapter.getData().get(i).setSelected(false);
            }
            mediaAdapter.notifyDataSetChanged();
        }
    }

    public void showMediaList(List<Um1012MultiMediaBean> mediaList) {
        // Load results can arrive after unbind has cleared the view fields; in that case nothing
        // is shown.
        if (um1012mRecyclerView == null) {
            return;
        }
        if (mediaList != null && mediaList.size() != 0) {
            List<String> dateList = new ArrayList<>();
            mediaItems = new ArrayList<>();
            // Sorts in place (newest day first) so that the loop below emits days in order; the
            // returned reference is the same list.
            sortMediaByDate(mediaList);
            
            for (Um1012MultiMediaBean bean : mediaList) {
                int slashIndex = bean.getPath().lastIndexOf("/");
                // Requires each file name to begin with eight date digits: a name starting
                // yyyyMMdd gives the header text yyyy-MM-dd. Shorter names make substring throw.
                String dateStr = bean.getPath().substring(slashIndex + 1, slashIndex + 5) + "-" + 
                               bean.getPath().substring(slashIndex + 5, slashIndex + 7) + "-" + 
                               bean.getPath().substring(slashIndex + 7, slashIndex + 9);
                
                // One header item per day, placed before that day's media
                if (!dateList.contains(dateStr)) {
                    // After sorting, a day's files sit together, so each header is added just
                    // before the first file of its day.
                    dateList.add(dateStr);
                    Um1012MultiMediaBean dateItem = new Um1012MultiMediaBean();
                    // The header carries the path of its day's first file, so the date filter in
                    // filterMedia treats it like that file.
                    dateItem.setPath(bean.getPath());
                
                    dateItem.setItemType(Um1012MediaAdapter.ITEM_TYPE_DATE);
                    dateItem.setDateTitle(dateStr);
                    dateItem.setEditMode(selectMode == 1);
                    mediaItems.add(dateItem);
                }
                
                // Fresh copies keep adapter state off the beans returned by collectMedia; they
                // take their edit flag from the current mode, so a reload during editing stays in
                // edit mode, but selection flags start cleared.
                Um1012MultiMediaBean mediaItem = new Um1012MultiMediaBean();
                mediaItem.setItemType(Um1012MediaAdapter.ITEM_TYPE_MEDIA);
                mediaItem.setPath(bean.getPath());
                Logger.log(" : " + mediaItem.getPath());
                mediaItem.setThumbnail(bean.getThumbnail());
                mediaItem.setDuration(bean.getDuration());
                mediaItem.setEditMode(selectMode == 1);
                mediaItems.add(mediaItem);
            }
            
            filterMedia();
        } else {
            // A null or empty result clears the grid so the empty view shows.
            mediaAdapter.replaceData(new ArrayList<>());
        }
    }

    private void confirmDelete() {
        // Only items whose selected flag is set are deleted. Nothing selected shows a short toast
        // and no dialog.
        ArrayList<String> filesToDelete = new ArrayList<>();
        // Reads the adapter's data, so only items that pass the current filters can be deleted.
        for (Um1012MultiMediaBean bean : mediaAdapter.getData()) {
            if (bean.isSelected()) {
                filesToDelete.add(bean.getPath());
            }
        }
        
        if (filesToDelete.size() == 0) {
            Toast.makeText(getActivity(), R.string.no_file_s_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder()
            .setMessage(getString(R.string.s_sure_delete))
            .setCancelable(false)
            .setShowCancel(true)
            .build();
            
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                // The loading indicator stays up until the callback; success reloads the list from
                // disk, while failure leaves the grid as it was.
                showLoading();
                FileUtils.deleteMedia(getActivity(), filesToDelete, new ResultCallbacks.ResultCallback<Integer, String>() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        hideLoading();
                        showToast(messageId);
                        reloadMedia();
                    }

                    @Override
                    public void onFailure(String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
            }
        });
        confirmDialog.show(getFragmentManager(), dialogTag);
    }

    /**
     * Example: with items H1, a1 (cam1), a2 (cam2), H2, b1 (cam2) and cam2 chosen, the device pass
     * removes H1, then a1, then puts H1 back in front of a2. It removes H2 and puts it back in
     * front of b1, giving H1, a2, H2, b1. The date pass then removes any row, header included,
     * whose path lacks timeFilter. Headers carry their day's first path, so a header stays
     * whenever its day matches. Nothing changes while mediaItems is empty.
     */
    private void filterMedia() {
        if (mediaItems != null && mediaItems.size() != 0) {
            ArrayList<Um1012MultiMediaBean> filteredList = new ArrayList<>(mediaItems);
            
            // Device matching is a plain substring test of the device name against each file path.
            if (selectedDevice != null && !selectedDevice.getName().equals(getString(R.string.all_s_devices))) {
                Um1012MultiMediaBean dayHeader = null;
                for (Um1012MultiMediaBean bean : mediaItems) {
                    if (bean.getItemType() == Um1012MediaAdapter.ITEM_TYPE_DATE) {
                        dayHeader = bean;
                        filteredList.remove(bean);
                    } else if (!bean.getPath().contains(selectedDevice.getName())) {
                        filteredList.remove(bean);
                    } else if (!filteredList.contains(dayHeader)) {
                        // A day keeps its header while any of its files match.
                        filteredList.add(filteredList.indexOf(bean), dayHeader);
                    }
                }
            }
            
            if (!TextUtils.isEmpty(timeFilter) && !timeFilter.equals(getString(R.string.filter_time_s_no))) {
                for (Um1012MultiMediaBean bean : mediaItems) {
                    if (!bean.getPath().contains(timeFilter)) {
                        filteredList.remove(bean);
                    }
                }
            }
            
            mediaAdapter.replaceData(filteredList);
        }
    }

    /**
     * Only media rows are checked, so an empty list, or one holding only headers, counts as all
     * selected.
     */
    private boolean isAllSelected() {
        for (Um1012MultiMediaBean bean : mediaAdapter.getData()) {
            if (TextUtils.isEmpty(bean.getDateTitle()) && !bean.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The loading indicator shown here is hidden by the main-thread task at the end of loadMedia.
     */
    private void reloadMedia() {
        String directory = getDirectory();
        showLoading();
        ThreadUtils.runInBackground(() -> {
            loadMedia(directory);
        });
    }

    /**
     * Runs on the background thread started by reloadMedia.
     */
    private void loadMedia(String directory) {
        if (!TextUtils.isEmpty(subDir)) {
            directory = directory + "/" + subDir;
        }
        Logger.log("getMedia dir: " + directory);

        List<Um1012MultiMediaBean> mediaList = new ArrayList<>();
        // The list that collectMedia returns is the one shown; the empty list passed in is not
        // used afterward.
        List<Um1012MultiMediaBean> mediaFiles = FileUtils.collectMedia(mediaList, directory);

        // Results are handed back on the main thread because showMediaList and hideLoading touch
        // views.
        TaskRunner.runOnMain(new Task() {
            @Override
            public void call() {
                Logger.log("getMedia onSucceed");
                hideLoading();
                showMediaList(mediaFiles);
            }
        });
    }

    /**
     * Sets each bean's sort key to the first eight characters of its file name, then orders beans
     * by that key parsed as an int in descending order, so a larger yyyyMMdd value, meaning a
     * later day, comes first.
     */
    private static List<Um1012MultiMediaBean> sortMediaByDate(List<Um1012MultiMediaBean> mediaList) {
        for (Um1012MultiMediaBean bean : mediaList) {
            int slashIndex = bean.getPath().lastIndexOf("/");
            bean.setSortDate(bean.getPath().substring(slashIndex + 1, slashIndex + 9));
        }
        
        // Newest date first
        Collections.sort(mediaList, new Comparator<Um1012MultiMediaBean>() {
            @Override
            public int compare(Um1012MultiMediaBean bean1, Um1012MultiMediaBean bean2) {
                try {
                    int time2 = Integer.parseInt(bean2.getSortDate());
                    int time1 = Integer.parseInt(bean1.getSortDate());
                    // Keys of eight characters stay far inside int range, so this subtraction
                    // cannot overflow.
                    return time2 - time1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });
        
        return mediaList;
    }
}
