package d.app.main.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import core.app.common.entity.PrePointEntity;

/** The columns of the preset table, for queries. */
public class PrePointColumns {
    public static final Property<String> devId = new Property<>(PrePointEntity.class, "devId");
    public static final Property<Integer> position = new Property<>(PrePointEntity.class, "position");
}
