/*
 * Screen that shows a title made of two joined strings and fills a GridLayout with a square of
 * plain coloured cells. initData sets the title and asks fillGrid for a 4 by 4 grid, which gives
 * 16 cells. openAboutVersion is a separate static helper that starts AcUm1012AboutVersionActivity
 * from any context and does not touch this screen.
 */
package com.bellavo.lite.Ui.main;

import android.content.Context;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012AboutVersionActivity;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

public class AcUm1012AcTest extends AcUm1012WithBackActivity {

    @BindView(R.id.id__title)
    public TextView um1012title;

    @BindView(R.id.grid_layout)
    public GridLayout gridLayout;

    public static void openAboutVersion(Context context) {
        Intent intent = new Intent(context, AcUm1012AboutVersionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds count * count ImageViews to the grid. Views already in the grid are not removed first.
     * With count 0 the grid gets zero rows and columns and no cells.
     */
    public void fillGrid(GridLayout gridLayout, int count) {

        gridLayout.setRowCount(count);
        gridLayout.setColumnCount(count);

        for (int um1012i = 0; um1012i < count; um1012i++) {
            for (int um1012j = 0; um1012j < count; um1012j++) {
                ImageView cell = new ImageView(this);
                cell.setPadding(1, 1, 1, 1);
                cell.setScaleType(ImageView.ScaleType.CENTER);
                cell.setBackgroundColor(getResources().getColor(R.color.dev_item_default_c));
                // A weight of 1.0f on both the row and the column spec makes every cell take an
                // equal share of the grid's width and height.
                GridLayout.Spec rowSpec = GridLayout.spec(um1012i, 1.0f);
                GridLayout.Spec columnSpec = GridLayout.spec(um1012j, 1.0f);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);
                // Together with the 1px padding, the 1px margins leave thin gaps between the
                // cells' background colours.
                lp.setMargins(1, 1, 1, 1);
                gridLayout.addView(cell, lp);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        um1012title.setText(getString(R.string.about_ss_)+"  "+getString(R.string.app_names_));

        // Calls fillGrid with 4, giving a 4 by 4 grid of 16 cells.
        fillGrid(gridLayout, 4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_test;
    }
}
