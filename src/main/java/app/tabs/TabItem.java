/*
 * Describes one tab: title, optional view, fragment class, optional arguments Bundle and an index.
 * TabItemBuilder gathers these values in public fields or through chained setters. build then
 * copies them into a new item, and once built, the item's values can only be read.
 */
package app.tabs;

import android.os.Bundle;
import android.view.View;

/**
 * Built through TabItemBuilder. The setters are private, so only the builder sets its fields.
 */
public class TabItem {

    public static class TabItemBuilder{

        public String title;
        public View  view;
        public Class fragmentClass;
        public Bundle arguments;
        /**
         * -1 means unset. build then skips setIndex and the item's index stays 0, so -1 itself
         * is never stored.
         */
        public int index = -1;

        private TabItem item;

        public TabItemBuilder( String title, View view, Class fragmentClass) {
            // Same as the four-argument form with null arguments, so getArguments on the built
            // item returns null.
            this(title,view,fragmentClass,null);
        }

        public TabItemBuilder( String title, View view, Class fragmentClass,Bundle arguments) {
            this.title = title;
            this.view = view;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public TabItem build () {
            // Each call creates a fresh TabItem. One builder can therefore produce several items,
            // and later setter calls don't change items already built.
            item = new TabItem();
            item.setTitle(title);
            item.setArguments(arguments);
            item.setView(view);
            item.setFragmentClass(fragmentClass);
            if (index != -1) {
                item.setIndex(index);
            }
            return item;
        }

        /**
         * Setters return the builder for chaining. For example, new TabItemBuilder(t, v,
         * C.class).setIndex(2).build() yields an item with index 2.
         */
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

    /**
     * Null when the builder came from the three-argument constructor and setArguments was never
     * called.
     */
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
