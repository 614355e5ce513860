package d.app.main.db;

/** The app's local database (presets); FlowManager.getDatabase(AlarmDatabase.class) opens it. */
public class AlarmDatabase {
}
