/*
 * Maps the NextHoursEntry model onto rows of the Realm table "class_NextHoursEntry", whose seven
 * columns all hold nullable strings. NextHoursEntryColumnInfo resolves each column's index by name
 * once. Every proxy accessor then reads or writes its row through those indices, after
 * injectObjectContext has bound the proxy to a realm, a row and that column info. The static
 * methods create or check the table and schema, fill new rows from a JSONObject or a JsonReader
 * stream, copy unmanaged objects into a realm or write them straight to native rows, and turn
 * managed objects back into unmanaged copies. Identity for equals and hashCode comes from realm
 * path, table name and row index, never from field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import it.zalravex.realmeteo.datamodel.db.NextHoursEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose overridden realmGet$ and realmSet$ methods send every field to the
 * table row held in proxyState instead of to Java fields.
 */
public class NextHoursEntryRealmProxy extends NextHoursEntry
    implements RealmObjectProxy, NextHoursEntryRealmProxyInterface {

    /**
     * Caches the table position of each of the seven columns so accessors need not look columns up
     * by name on every call. The same positions are also published through the inherited indices
     * map, keyed by field name.
     */
    static final class NextHoursEntryColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column position of "hour", read by its getter, its setter and the native insert helpers;
         * each index field below plays the same role for the column named in it.
         */
        public long hourIndex;
        public long weatherCodeIndex;
        public long windDirCodeIndex;
        public long windIndex;
        public long primaryTempIndex;
        public long secondaryTempIndex;
        public long relativeHumidityIndex;

        /**
         * Looks up each column by name in table, in the same order as FIELD_NAMES, and stores each
         * index both in its field and in a name-keyed map.
         */
        NextHoursEntryColumnInfo(String path, Table table) {
            // Sized for the seven entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.hourIndex = getValidColumnIndex(path, table, "NextHoursEntry", "hour");
            indicesMap.put("hour", this.hourIndex);
            this.weatherCodeIndex = getValidColumnIndex(path, table, "NextHoursEntry", "weatherCode");
            indicesMap.put("weatherCode", this.weatherCodeIndex);
            this.windDirCodeIndex = getValidColumnIndex(path, table, "NextHoursEntry", "windDirCode");
            indicesMap.put("windDirCode", this.windDirCodeIndex);
            this.windIndex = getValidColumnIndex(path, table, "NextHoursEntry", "wind");
            indicesMap.put("wind", this.windIndex);
            this.primaryTempIndex = getValidColumnIndex(path, table, "NextHoursEntry", "primaryTemp");
            indicesMap.put("primaryTemp", this.primaryTempIndex);
            this.secondaryTempIndex = getValidColumnIndex(path, table, "NextHoursEntry", "secondaryTemp");
            indicesMap.put("secondaryTemp", this.secondaryTempIndex);
            this.relativeHumidityIndex = getValidColumnIndex(path, table, "NextHoursEntry", "relativeHumidity");
            indicesMap.put("relativeHumidity", this.relativeHumidityIndex);

            // The map is handed over only after all seven entries are in, so it is complete when
            // set.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites this instance's indices in place rather than replacing the object, so every
         * proxy already holding this ColumnInfo sees the new positions. other must be a
         * NextHoursEntryColumnInfo, or the cast throws ClassCastException.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final NextHoursEntryColumnInfo otherInfo = (NextHoursEntryColumnInfo) other;
            this.hourIndex = otherInfo.hourIndex;
            this.weatherCodeIndex = otherInfo.weatherCodeIndex;
            this.windDirCodeIndex = otherInfo.windDirCodeIndex;
            this.windIndex = otherInfo.windIndex;
            this.primaryTempIndex = otherInfo.primaryTempIndex;
            this.secondaryTempIndex = otherInfo.secondaryTempIndex;
            this.relativeHumidityIndex = otherInfo.relativeHumidityIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the return type of the inherited clone, so callers get the seven index fields
         * without casting.
         */
        @Override
        public final NextHoursEntryColumnInfo clone() {
            return (NextHoursEntryColumnInfo) super.clone();
        }

    }
    /**
     * Set by injectObjectContext from the realm's object context; it stays null until the
     * constructor or the first accessor triggers injection.
     */
    private NextHoursEntryColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags. Every accessor tests it for null first,
     * because an accessor can run before this class's constructor body.
     */
    private ProxyState<NextHoursEntry> proxyState;
    /**
     * Field names in column order. The list is unmodifiable, so getFieldNames can hand out the
     * shared instance without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("hour");
        fieldNames.add("weatherCode");
        fieldNames.add("windDirCode");
        fieldNames.add("wind");
        fieldNames.add("primaryTemp");
        fieldNames.add("secondaryTemp");
        fieldNames.add("relativeHumidity");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Java runs the NextHoursEntry constructor, including any setter calls it makes, before this
     * body. Those overridden setters inject the context themselves, so the null check avoids
     * injecting twice. Marking construction finished afterwards switches the setters from the
     * default-value path to normal writes.
     */
    NextHoursEntryRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Takes the realm, row, column info and import options from BaseRealm.objectContext, which
     * must have been prepared for a NextHoursEntry row before the proxy is created; otherwise the
     * cast to NextHoursEntryColumnInfo fails or the proxy is bound to the wrong row.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NextHoursEntryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NextHoursEntry>(NextHoursEntry.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made during construction are written (true) or dropped
        // (false).
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning realm is still valid before touching the row, then reads the string
     * cell at the cached column index.
     */
    @Override
    public String realmGet$hour() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hourIndex);
    }

    /**
     * Setters have two modes. While proxyState is under construction, a value is written only if
     * the context accepts default values, and it goes through the table with the default flag set
     * to true. After construction, the realm is validated and the row is written directly.
     */
    @Override
    public void realmSet$hour(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // Example: with acceptDefaultValue false, a call to realmSet$hour("00") made from the
            // model's constructor returns here and leaves the row cell as it was.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value is stored by clearing the cell with setNull, which the nullable column
            // accepts; a non-null value is stored as a string.
            if (value == null) {
                row.getTable().setNull(columnInfo.hourIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.hourIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction, the realm must still be valid, and this check runs before either
        // write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hourIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hourIndex, value);
    }

    /**
     * Same read path as realmGet$hour, against weatherCodeIndex.
     */
    @Override
    public String realmGet$weatherCode() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.weatherCodeIndex);
    }

    /**
     * Mirrors realmSet$hour for weatherCode. During construction the value is dropped, or written
     * with the default flag; afterwards it is validated and written directly.
     */
    @Override
    public void realmSet$weatherCode(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weatherCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.weatherCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weatherCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.weatherCodeIndex, value);
    }

    /**
     * Reads windDirCode from its cached column; an invalid realm stops the read before the row is
     * touched.
     */
    @Override
    public String realmGet$windDirCode() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.windDirCodeIndex);
    }

    /**
     * For windDirCode, null clears the cell and any other value is stored as given, in both the
     * construction path and the normal path.
     */
    @Override
    public void realmSet$windDirCode(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.windDirCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.windDirCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.windDirCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.windDirCodeIndex, value);
    }

    /**
     * Reads the wind column; the realm validity check comes first, as in every getter here.
     */
    @Override
    public String realmGet$wind() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.windIndex);
    }

    /**
     * Writes wind with the same two-mode rule. A call during construction whose default values are
     * refused changes nothing.
     */
    @Override
    public void realmSet$wind(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.windIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.windIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.windIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.windIndex, value);
    }

    /**
     * Reads primaryTemp as a string from its cached column position.
     */
    @Override
    public String realmGet$primaryTemp() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.primaryTempIndex);
    }

    /**
     * Writes primaryTemp. Under construction it uses the table-level setter with the row's index;
     * otherwise it uses the row's own setter after the validity check.
     */
    @Override
    public void realmSet$primaryTemp(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.primaryTempIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.primaryTempIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.primaryTempIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.primaryTempIndex, value);
    }

    /**
     * Reads secondaryTemp, which is nullable like every column of this table.
     */
    @Override
    public String realmGet$secondaryTemp() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.secondaryTempIndex);
    }

    /**
     * Writes secondaryTemp with the same construction and null handling as the other setters.
     */
    @Override
    public void realmSet$secondaryTemp(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.secondaryTempIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.secondaryTempIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.secondaryTempIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.secondaryTempIndex, value);
    }

    /**
     * Reads relativeHumidity from its cached column position after checking the realm.
     */
    @Override
    public String realmGet$relativeHumidity() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.relativeHumidityIndex);
    }

    /**
     * Writes relativeHumidity. null goes through setNull and any other value through setString, in
     * either mode.
     */
    @Override
    public void realmSet$relativeHumidity(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.relativeHumidityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.relativeHumidityIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.relativeHumidityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.relativeHumidityIndex, value);
    }

    /**
     * Returns the existing "NextHoursEntry" schema entry if the schema already has one. Otherwise
     * it creates the entry with one STRING property per field, in the same order as FIELD_NAMES
     * and the table columns. A second call finds the entry and adds nothing.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("NextHoursEntry")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("NextHoursEntry");
            realmObjectSchema.add(new Property("hour", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("weatherCode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("windDirCode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("wind", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("primaryTemp", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("secondaryTemp", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("relativeHumidity", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.get("NextHoursEntry");
    }

    /**
     * Creates the table with seven columns only when it does not exist yet; an existing table is
     * returned unchanged, and its columns are checked in validateTable, not here.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_NextHoursEntry")) {
            Table table = sharedRealm.getTable("class_NextHoursEntry");
            // The true argument makes each column nullable, which validateTable later requires of
            // every field.
            table.addColumn(RealmFieldType.STRING, "hour", true);
            table.addColumn(RealmFieldType.STRING, "weatherCode", true);
            table.addColumn(RealmFieldType.STRING, "windDirCode", true);
            table.addColumn(RealmFieldType.STRING, "wind", true);
            table.addColumn(RealmFieldType.STRING, "primaryTemp", true);
            table.addColumn(RealmFieldType.STRING, "secondaryTemp", true);
            table.addColumn(RealmFieldType.STRING, "relativeHumidity", true);
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_NextHoursEntry");
    }

    /**
     * Checks an existing table against this model and returns the resolved column info; any
     * mismatch throws RealmMigrationNeededException carrying the realm path. The checks run in
     * this order: the table is present, the column count fits, there is no primary key, and then
     * each field is present, holds STRING and is nullable.
     */
    public static NextHoursEntryColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_NextHoursEntry")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'NextHoursEntry' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_NextHoursEntry");
        final long columnCount = table.getColumnCount();
        // Example: a table with 6 columns always throws. With 8 columns, the method logs a debug
        // message and continues when allowExtraColumns is true, and throws when it is false.
        // Exactly 7 columns skips this block.
        if (columnCount != 7) {
            if (columnCount < 7) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 7 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 7 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 7 but was " + columnCount);
            }
        }
        // Maps the name of every column, extras included, to its type, so each field can be found
        // by name whatever its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the per-field checks because the nullability checks need the column
        // indices.
        final NextHoursEntryColumnInfo columnInfo = new NextHoursEntryColumnInfo(sharedRealm.getPath(), table);

        // The model declares no primary key, so any primary key on the table is reported as
        // removed.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // For hour, the column must exist, hold strings and be nullable; the same three checks
        // repeat for each remaining field.
        if (!columnTypes.containsKey("hour")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'hour' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hour") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'hour' in existing Realm file.");
        }
        // A non-nullable column would reject the nulls that the setters and insertOrUpdate write,
        // so it is treated as needing migration.
        if (!table.isColumnNullable(columnInfo.hourIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'hour' is required. Either set @Required to field 'hour' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("weatherCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'weatherCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("weatherCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'weatherCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.weatherCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'weatherCode' is required. Either set @Required to field 'weatherCode' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("windDirCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'windDirCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("windDirCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'windDirCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.windDirCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'windDirCode' is required. Either set @Required to field 'windDirCode' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("wind")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'wind' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("wind") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'wind' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.windIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'wind' is required. Either set @Required to field 'wind' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("primaryTemp")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'primaryTemp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("primaryTemp") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'primaryTemp' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.primaryTempIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'primaryTemp' is required. Either set @Required to field 'primaryTemp' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("secondaryTemp")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'secondaryTemp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secondaryTemp") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'secondaryTemp' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secondaryTempIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'secondaryTemp' is required. Either set @Required to field 'secondaryTemp' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("relativeHumidity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'relativeHumidity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("relativeHumidity") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'relativeHumidity' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.relativeHumidityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'relativeHumidity' is required. Either set @Required to field 'relativeHumidity' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all seven fields passed every check.
        return columnInfo;
    }

    /**
     * The table name with its "class_" prefix, as used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_NextHoursEntry";
    }

    /**
     * Returns the shared unmodifiable list, whose order matches the columns created in initTable.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed object first, with default values accepted, then sets only the fields
     * whose keys appear in json. Absent keys leave the new row's cells as created, and keys
     * holding JSON null store null. Other keys are ignored, because only the seven names are asked
     * for.
     */
    @SuppressWarnings("cast")
    public static NextHoursEntry createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        NextHoursEntry obj = realm.createObjectInternal(NextHoursEntry.class, true, excludeFields);
        // Both tests are needed: has separates a missing key from a present one, and isNull
        // separates an explicit null from a value read with getString.
        if (json.has("hour")) {
            if (json.isNull("hour")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$hour(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$hour((String) json.getString("hour"));
            }
        }
        if (json.has("weatherCode")) {
            if (json.isNull("weatherCode")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$weatherCode(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$weatherCode((String) json.getString("weatherCode"));
            }
        }
        if (json.has("windDirCode")) {
            if (json.isNull("windDirCode")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$windDirCode(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$windDirCode((String) json.getString("windDirCode"));
            }
        }
        if (json.has("wind")) {
            if (json.isNull("wind")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$wind(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$wind((String) json.getString("wind"));
            }
        }
        if (json.has("primaryTemp")) {
            if (json.isNull("primaryTemp")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$primaryTemp(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$primaryTemp((String) json.getString("primaryTemp"));
            }
        }
        if (json.has("secondaryTemp")) {
            if (json.isNull("secondaryTemp")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$secondaryTemp(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$secondaryTemp((String) json.getString("secondaryTemp"));
            }
        }
        if (json.has("relativeHumidity")) {
            if (json.isNull("relativeHumidity")) {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$relativeHumidity(null);
            } else {
                ((NextHoursEntryRealmProxyInterface) obj).realmSet$relativeHumidity((String) json.getString("relativeHumidity"));
            }
        }
        // The returned object is already managed by realm, so no further copy is needed.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged NextHoursEntry and only afterwards copies it into
     * realm, so nothing reaches the realm if reading throws partway. The reader must be positioned
     * at the start of an object, as beginObject requires.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static NextHoursEntry createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        NextHoursEntry obj = new NextHoursEntry();
        reader.beginObject();
        // Keys are handled in the order the stream delivers them; a repeated key overwrites the
        // earlier value because its setter simply runs again.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("hour")) {
                // A JSON null must still be consumed with skipValue; otherwise the next nextName
                // call would meet the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$hour(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$hour((String) reader.nextString());
                }
            } else if (name.equals("weatherCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$weatherCode(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$weatherCode((String) reader.nextString());
                }
            } else if (name.equals("windDirCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$windDirCode(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$windDirCode((String) reader.nextString());
                }
            } else if (name.equals("wind")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$wind(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$wind((String) reader.nextString());
                }
            } else if (name.equals("primaryTemp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$primaryTemp(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$primaryTemp((String) reader.nextString());
                }
            } else if (name.equals("secondaryTemp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$secondaryTemp(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$secondaryTemp((String) reader.nextString());
                }
            } else if (name.equals("relativeHumidity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$relativeHumidity(null);
                } else {
                    ((NextHoursEntryRealmProxyInterface) obj).realmSet$relativeHumidity((String) reader.nextString());
                }
            } else {
                // Values under unrecognised keys, including nested objects or arrays, are skipped
                // whole, so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the object must be fully read before the copy is made.
        reader.endObject();
        // copyToRealm creates the managed row and returns the managed instance, which is what
        // callers receive instead of obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the given object when it is already managed by a realm with the same path. Returns
     * the cached copy if this operation already copied it, and otherwise delegates to copy. An
     * object managed by a realm instance on another thread is rejected first with
     * IllegalArgumentException.
     */
    public static NextHoursEntry copyOrUpdate(Realm realm, NextHoursEntry object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check runs before the path check, so an object from the same file opened on a
        // different thread is still rejected.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching paths mean the object already lives in this realm file; returning it avoids
        // creating a duplicate row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the managed copies made earlier in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NextHoursEntry) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row with default values not accepted, records the mapping in cache
     * before any field is copied, then copies all seven fields through the getters and setters.
     */
    public static NextHoursEntry copy(Realm realm, NextHoursEntry newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NextHoursEntry) cachedRealmObject;
        } else {
            // Passing false means that setter calls made while the new proxy is under construction
            // are dropped, so only the values copied below end up in the row.
            NextHoursEntry realmObject = realm.createObjectInternal(NextHoursEntry.class, false, Collections.<String>emptyList());
            // Registered before the field copies, so any later lookup of newObject in the same
            // cache returns this row instead of making another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$hour(((NextHoursEntryRealmProxyInterface) newObject).realmGet$hour());
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$weatherCode(((NextHoursEntryRealmProxyInterface) newObject).realmGet$weatherCode());
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$windDirCode(((NextHoursEntryRealmProxyInterface) newObject).realmGet$windDirCode());
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$wind(((NextHoursEntryRealmProxyInterface) newObject).realmGet$wind());
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$primaryTemp(((NextHoursEntryRealmProxyInterface) newObject).realmGet$primaryTemp());
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$secondaryTemp(((NextHoursEntryRealmProxyInterface) newObject).realmGet$secondaryTemp());
            ((NextHoursEntryRealmProxyInterface) realmObject).realmSet$relativeHumidity(((NextHoursEntryRealmProxyInterface) newObject).realmGet$relativeHumidity());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into a new native row, bypassing the proxy setters, and returns
     * its row index. An object already managed by this realm's file is not copied; its current row
     * index is returned instead.
     */
    public static long insert(Realm realm, NextHoursEntry object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(NextHoursEntry.class);
        long tableNativePtr = table.getNativeTablePointer();
        NextHoursEntryColumnInfo columnInfo = (NextHoursEntryColumnInfo) realm.schema.getColumnInfo(NextHoursEntry.class);
        // Adds exactly one empty row, and its index goes into cache at once so the caller can map
        // the object to its row.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
            String realmGet$hour = ((NextHoursEntryRealmProxyInterface)object).realmGet$hour();
        // Null fields are skipped rather than written, leaving that cell of the new row at its
        // initial value.
        if (realmGet$hour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour, false);
        }
            String realmGet$weatherCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$weatherCode();
        if (realmGet$weatherCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weatherCodeIndex, rowIndex, realmGet$weatherCode, false);
        }
            String realmGet$windDirCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$windDirCode();
        if (realmGet$windDirCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windDirCodeIndex, rowIndex, realmGet$windDirCode, false);
        }
            String realmGet$wind = ((NextHoursEntryRealmProxyInterface)object).realmGet$wind();
        if (realmGet$wind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windIndex, rowIndex, realmGet$wind, false);
        }
            String realmGet$primaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$primaryTemp();
        if (realmGet$primaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryTempIndex, rowIndex, realmGet$primaryTemp, false);
        }
            String realmGet$secondaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$secondaryTemp();
        if (realmGet$secondaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secondaryTempIndex, rowIndex, realmGet$secondaryTemp, false);
        }
            String realmGet$relativeHumidity = ((NextHoursEntryRealmProxyInterface)object).realmGet$relativeHumidity();
        if (realmGet$relativeHumidity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relativeHumidityIndex, rowIndex, realmGet$relativeHumidity, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert, which fetches the table, the native pointer and the column info once
     * for the whole iterator. Objects already in cache are skipped. Objects already managed by
     * this realm file are recorded with their existing row index, and every other object gets a
     * new row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NextHoursEntry.class);
        long tableNativePtr = table.getNativeTablePointer();
        NextHoursEntryColumnInfo columnInfo = (NextHoursEntryColumnInfo) realm.schema.getColumnInfo(NextHoursEntry.class);
NextHoursEntry object = null;
        while (objects.hasNext()) {
            object = (NextHoursEntry) objects.next();
            // Example: an iterator that yields the same unmanaged object twice adds one row,
            // because the second visit finds the object in cache and continues.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
        // Each remaining object gets its own new row; as in the single insert, null fields are
        // left unwritten.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
                String realmGet$hour = ((NextHoursEntryRealmProxyInterface)object).realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour, false);
        }
                String realmGet$weatherCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$weatherCode();
        if (realmGet$weatherCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weatherCodeIndex, rowIndex, realmGet$weatherCode, false);
        }
                String realmGet$windDirCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$windDirCode();
        if (realmGet$windDirCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windDirCodeIndex, rowIndex, realmGet$windDirCode, false);
        }
                String realmGet$wind = ((NextHoursEntryRealmProxyInterface)object).realmGet$wind();
        if (realmGet$wind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windIndex, rowIndex, realmGet$wind, false);
        }
                String realmGet$primaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$primaryTemp();
        if (realmGet$primaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryTempIndex, rowIndex, realmGet$primaryTemp, false);
        }
                String realmGet$secondaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$secondaryTemp();
        if (realmGet$secondaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secondaryTempIndex, rowIndex, realmGet$secondaryTemp, false);
        }
                String realmGet$relativeHumidity = ((NextHoursEntryRealmProxyInterface)object).realmGet$relativeHumidity();
        if (realmGet$relativeHumidity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relativeHumidityIndex, rowIndex, realmGet$relativeHumidity, false);
        }
        }
    }

    /**
     * Like insert, but each null field is written explicitly with nativeSetNull instead of being
     * skipped. The model has no primary key, so there is no existing row to look up, and every
     * unmanaged object is appended as a new row.
     */
    public static long insertOrUpdate(Realm realm, NextHoursEntry object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(NextHoursEntry.class);
        long tableNativePtr = table.getNativeTablePointer();
        NextHoursEntryColumnInfo columnInfo = (NextHoursEntryColumnInfo) realm.schema.getColumnInfo(NextHoursEntry.class);
        // With no primary key to match on, a fresh row is always added here.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
            String realmGet$hour = ((NextHoursEntryRealmProxyInterface)object).realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour, false);
        } else {
            // Writing null explicitly means this method sets every cell of the new row, whatever
            // its initial value was.
            Table.nativeSetNull(tableNativePtr, columnInfo.hourIndex, rowIndex, false);
        }
            String realmGet$weatherCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$weatherCode();
        if (realmGet$weatherCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weatherCodeIndex, rowIndex, realmGet$weatherCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weatherCodeIndex, rowIndex, false);
        }
            String realmGet$windDirCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$windDirCode();
        if (realmGet$windDirCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windDirCodeIndex, rowIndex, realmGet$windDirCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.windDirCodeIndex, rowIndex, false);
        }
            String realmGet$wind = ((NextHoursEntryRealmProxyInterface)object).realmGet$wind();
        if (realmGet$wind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windIndex, rowIndex, realmGet$wind, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.windIndex, rowIndex, false);
        }
            String realmGet$primaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$primaryTemp();
        if (realmGet$primaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryTempIndex, rowIndex, realmGet$primaryTemp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.primaryTempIndex, rowIndex, false);
        }
            String realmGet$secondaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$secondaryTemp();
        if (realmGet$secondaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secondaryTempIndex, rowIndex, realmGet$secondaryTemp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secondaryTempIndex, rowIndex, false);
        }
            String realmGet$relativeHumidity = ((NextHoursEntryRealmProxyInterface)object).realmGet$relativeHumidity();
        if (realmGet$relativeHumidity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relativeHumidityIndex, rowIndex, realmGet$relativeHumidity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.relativeHumidityIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as the bulk insert. Cached objects are
     * passed over, objects managed by this realm file are cached with their current index, and
     * each remaining object gets a new row with all seven cells written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NextHoursEntry.class);
        long tableNativePtr = table.getNativeTablePointer();
        NextHoursEntryColumnInfo columnInfo = (NextHoursEntryColumnInfo) realm.schema.getColumnInfo(NextHoursEntry.class);
        NextHoursEntry object = null;
        while (objects.hasNext()) {
            object = (NextHoursEntry) objects.next();
            // An object seen earlier in this iterator, or in an earlier call sharing the cache, is
            // not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
        // One new row per uncached, unmanaged object; the nulls below overwrite whatever the empty
        // row held.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
                String realmGet$hour = ((NextHoursEntryRealmProxyInterface)object).realmGet$hour();
        if (realmGet$hour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hourIndex, rowIndex, false);
        }
                String realmGet$weatherCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$weatherCode();
        if (realmGet$weatherCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weatherCodeIndex, rowIndex, realmGet$weatherCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weatherCodeIndex, rowIndex, false);
        }
                String realmGet$windDirCode = ((NextHoursEntryRealmProxyInterface)object).realmGet$windDirCode();
        if (realmGet$windDirCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windDirCodeIndex, rowIndex, realmGet$windDirCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.windDirCodeIndex, rowIndex, false);
        }
                String realmGet$wind = ((NextHoursEntryRealmProxyInterface)object).realmGet$wind();
        if (realmGet$wind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.windIndex, rowIndex, realmGet$wind, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.windIndex, rowIndex, false);
        }
                String realmGet$primaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$primaryTemp();
        if (realmGet$primaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryTempIndex, rowIndex, realmGet$primaryTemp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.primaryTempIndex, rowIndex, false);
        }
                String realmGet$secondaryTemp = ((NextHoursEntryRealmProxyInterface)object).realmGet$secondaryTemp();
        if (realmGet$secondaryTemp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secondaryTempIndex, rowIndex, realmGet$secondaryTemp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secondaryTempIndex, rowIndex, false);
        }
                String realmGet$relativeHumidity = ((NextHoursEntryRealmProxyInterface)object).realmGet$relativeHumidity();
        if (realmGet$relativeHumidity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relativeHumidityIndex, rowIndex, realmGet$relativeHumidity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.relativeHumidityIndex, rowIndex, false);
        }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, returning null when the object is null or
     * currentDepth exceeds maxDepth. cache maps each managed object to its copy and to the lowest
     * depth at which it was reached, so a managed object yields one unmanaged instance per cache.
     */
    public static NextHoursEntry createDetachedCopy(NextHoursEntry realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NextHoursEntry unmanagedObject;
        // Example: an object cached at minDepth 2 and now reached at depth 1 keeps the same
        // unmanaged instance, lowers minDepth to 1 and has its fields copied again. Reached later
        // at depth 3, it is returned as it is.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (NextHoursEntry)cachedObject.object;
            }
            unmanagedObject = (NextHoursEntry)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // On first encounter, the fresh copy is cached with the current depth before its
            // fields are filled.
            unmanagedObject = new NextHoursEntry();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$hour(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$hour());
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$weatherCode(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$weatherCode());
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$windDirCode(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$windDirCode());
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$wind(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$wind());
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$primaryTemp(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$primaryTemp());
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$secondaryTemp(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$secondaryTemp());
        ((NextHoursEntryRealmProxyInterface) unmanagedObject).realmSet$relativeHumidity(((NextHoursEntryRealmProxyInterface) realmObject).realmGet$relativeHumidity());
        // With no link fields in this model, depth matters only for the null cutoff and the cache
        // bookkeeping.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy whose row or realm is no longer valid, instead of
     * reading the row; otherwise it lists every field in column order. Example: hour "10" with the
     * rest null gives NextHoursEntry =
     * [{hour:10},{weatherCode:null},{windDirCode:null},{wind:null},{primaryTemp:null},{secondaryTemp:null},{relativeHumidity:null}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NextHoursEntry = [");
        stringBuilder.append("{hour:");
        // Each getter runs twice, once for the null test and once for the value, and each run
        // checks the realm again.
        stringBuilder.append(realmGet$hour() != null ? realmGet$hour() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weatherCode:");
        stringBuilder.append(realmGet$weatherCode() != null ? realmGet$weatherCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{windDirCode:");
        stringBuilder.append(realmGet$windDirCode() != null ? realmGet$windDirCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wind:");
        stringBuilder.append(realmGet$wind() != null ? realmGet$wind() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{primaryTemp:");
        stringBuilder.append(realmGet$primaryTemp() != null ? realmGet$primaryTemp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondaryTemp:");
        stringBuilder.append(realmGet$secondaryTemp() != null ? realmGet$secondaryTemp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relativeHumidity:");
        stringBuilder.append(realmGet$relativeHumidity() != null ? realmGet$relativeHumidity() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's state to other Realm code; it is null until injectObjectContext has run.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash depends only on realm path, table name and row index, the same values equals
     * compares, so two proxies for the same row hash alike whatever values they read. It combines
     * them with the usual start of 17 and multiplier of 31.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, realm path, table name and row index.
     * Field values are never compared, so two distinct rows holding identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain unmanaged NextHoursEntry is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        NextHoursEntryRealmProxy otherObject = (NextHoursEntryRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherObject.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, while one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != otherObject.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
