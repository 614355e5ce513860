/*
 * Gives subclasses a fixed setup order plus shared UI helpers: one loading dialog per fragment,
 * created on first showLoading and then reused, and toasts that are skipped while the fragment has
 * no context. The dialog is dismissed when the view is destroyed.
 */
package core.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.dialog.LoadingDialog;
import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views with ButterKnife, then runs
 * initView(View), initData() and lazyLoad().
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that fields bound by ButterKnife are set before initView uses
        // them.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        lazyLoad();
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void lazyLoad() {
    }

    public void showLoading() {
        // There is no activity before attach or after detach, so nothing is shown then.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses before the view goes so the dialog does not stay up after it.
        hideLoading();
        super.onDestroyView();
    }

    /** Tag under which the fragment shows its dialogs. */
    public String dialogTag = "dialog";
}
