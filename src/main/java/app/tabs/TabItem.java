package app.tabs;

import android.os.Bundle;
import android.view.View;

/**
 * Built through TabItemBuilder. The setters are private, so outside TabItem its fields can be set
 * only through the public static apply methods.
 */
public class TabItem {

    public static class TabItemBuilder{

        public String title;
        public View  view;
        public Class fragmentClass;
        public Bundle arguments;
        /**
         * -1 means unset. build then skips applyIndex and the item's index stays 0, so -1 itself
         * is never stored.
         */
        public int index = -1;

        private TabItem item;

        /**
         * With this form, arguments start as null.
         */
        public TabItemBuilder( String title, View view, Class fragmentClass) {
            this(title,view,fragmentClass,null);
        }

        public TabItemBuilder( String title, View view, Class fragmentClass,Bundle arguments) {
            this.title = title;
            this.view = view;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public TabItem build () {
            // Each call makes a new TabItem, so later setter calls on the builder do not change
            // items already built.
            item = new TabItem();
            TabItem.applyTitle(item,title);
            TabItem.applyArguments(item,arguments);
            TabItem.applyView(item,view);
            TabItem.applyFragmentClass(item,fragmentClass);
            if (index != -1) {
                TabItem.applyIndex(item,index);
            }
            return item;
        }

        public TabItemBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public TabItemBuilder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public TabItemBuilder setFragmentClass(Class fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        public TabItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TabItemBuilder setView(View view) {
            this.view = view;
            return this;
        }
    }

    public static void applyTitle(TabItem item,String title) {
        item.setTitle(title);
    }

    public static void applyView(TabItem item,View view) {
        item.setView(view);
    }

    public static void applyFragmentClass (TabItem item,Class clazz) {
        item.setFragmentClass(clazz);
    }

    public static void applyArguments(TabItem item,Bundle arguments) {
        item.setArguments(arguments);
    }

    public static void applyIndex (TabItem item,int index) {
        item.setIndex(index);
    }

    private String title;
    private View  view;
    private Class fragmentClass;
    private Bundle arguments;
    private int index;

    private void setIndex(int index) {
        this.index = index;
    }

    private void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    private void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setView(View view) {
        this.view = view;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }
}
