/*
 * Upgrades the app's Realm database schema from an older version, one version step at a time.
 * update() takes the schema from the given DynamicRealm and runs a chain of if-blocks keyed on
 * oldVersion; each block changes classes or fields and then increments oldVersion so that the next
 * block also runs in the same call. The private helpers add a replacement field, fill it object by
 * object through RealmObjectSchema.transform, and then drop the old field. The version 3 block
 * uses refactorOldIntegerIdField2new to turn int id columns into String columns.
 */
package org.beltavio.wanmenuni.utils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

import static io.realm.FieldAttribute.PRIMARY_KEY;

/**
 * 升级realm的Utils类
 */

public class RealmUtil {

    public RealmUtil() {
    }

    /**
     * Only oldVersion chooses which steps run. For example, oldVersion 1 runs blocks 1 through 13
     * and leaves oldVersion at 14, and oldVersion 9 runs only blocks 9 through 13. An oldVersion
     * of 0, or of 14 and above, matches no block and changes nothing.
     */
    public static void update(DynamicRealm realm, long oldVersion, final long newVersion) {

        // Every step works on this one schema object, so a class or field that an earlier block
        // changed is already changed when a later block checks it.
        RealmSchema schema = realm.getSchema();

        // Version 1 to 2. Unlike the blocks from version 7 on, these field additions do not first
        // check getFieldNames(), so they assume each class still has its version-1 field set.
        if (oldVersion == 1) {

            // The class is created only when get returns null, so an existing class and its
            // objects are left untouched.
            if (schema.get("LocalViewHistory") == null) {
                // Following Realm's addField rules, primitive int, float and boolean fields are
                // created as required, and String and Date fields as nullable.
                schema.create("LocalViewHistory")

                        .addField("id", int.class, PRIMARY_KEY)

                        .addField("userId", int.class)

                        .addField("smallImg", String.class)
                        .addField("courseId", int.class)
                        .addField("logoUrl", String.class)
                        .addField("courseName", String.class)
                        .addField("topicNum", String.class)
                        .addField("partId", int.class)
                        .addField("partName", String.class)
                        .addField("videoLink", String.class)
                        .addField("offset", int.class)
                        .addField("timeProgress", String.class)

                ;
            }

            if (schema.get("VideoTs") == null) {
                schema.create("VideoTs")
                        .addField("id", String.class, PRIMARY_KEY)
                        .addField("partId", int.class)
                        .addField("url", String.class)
                        .addField("index", int.class)
                ;
            }

            if (schema.get("OnlineViewHistory") == null) {
                schema.create("OnlineViewHistory")

                        .addField("id", int.class, PRIMARY_KEY)
                        .addField("userId", int.class)
                        .addField("courseId", int.class)
                        .addField("courseName", String.class)
                        .addField("teacherName", String.class)
                        .addField("topicNum", int.class)
                        .addField("topicName", String.class)
                        .addField("partId", int.class)
                        .addField("partName", String.class)
                        .addField("videoUrl", String.class)
                        .addField("offset", float.class)
                        .addField("timeProgress", String.class)
                        .addField("imgUrl", String.class)
                        .addField("isMobile", boolean.class);

            }

            // Existing classes are only extended here; a missing class is skipped, not created.
            if (schema.get("CCDownloadInfo") != null) {
                schema.get("CCDownloadInfo")

                        .addField("tsCount", int.class)
                        .addField("downTsCount", int.class)
                        .addField("tsBody", String.class)
                ;
            }

            if (schema.get("Part") != null) {
                schema.get("Part")

                        .addField("mobileLow", String.class)
                        .addField("mobileMid", String.class)
                        .addField("topicNo", int.class)

                ;
            }

            if (schema.get("Course") != null) {
                schema.get("Course")
                        .addField("discountPrice", int.class);

                schema.get("Course")
                        .addField("isSubscribed", boolean.class);

            }

            // Moving to 2 lets the next block run in this same call.
            oldVersion++;
        }

        // Version 2 to 3: adds Course tracking fields and update timestamps on both history
        // classes, and creates PactBanners.
        if (oldVersion == 2) {

            if (schema.get("Course") != null) {
                schema.get("Course")
                        .addField("memberNum", int.class);

                schema.get("Course")
                        .addField("updatedNum", int.class);

                schema.get("Course")
                        .addField("updatedTime", Date.class);

                schema.get("Course")
                        .addField("serverUpdatedTime", Date.class);

                schema.get("Course")
                        .addField("showUpdate", boolean.class);

            }

            if (schema.get("LocalViewHistory") != null) {
                schema.get("LocalViewHistory")
                        .addField("updateTime", Date.class);
            }

            if (schema.get("OnlineViewHistory") != null) {
                schema.get("OnlineViewHistory")
                        .addField("updatedAt", Date.class);
            }

            if (schema.get("PactBanners") == null) {
                schema.create("PactBanners")
                        .addField("id", int.class, PRIMARY_KEY)
                        .addField("createdAt", Date.class)
                        .addField("updatedAt", Date.class)
                        .addField("logoUrl", String.class)
                        .addField("url", String.class)
                        .addField("order", int.class);
            }
            oldVersion++;
        }

        // Version 3 to 4: converts int id columns to String first, and then deletes a list of
        // classes together with their stored objects.
        if (oldVersion == 3) {

            if (schema.get("OnlineViewHistory") != null) {
                // Each helper call does nothing if the named field is not present on the class.
                refactorOldIntegerIdField2new(schema, "OnlineViewHistory", String.class, "courseId", false);
                refactorOldIntegerIdField2new(schema, "OnlineViewHistory", String.class, "partId", false);
            }

            if (schema.get("CCDownloadInfo") != null) {
                // 把courseId和partId的int类型全部转为String类型
                refactorOldIntegerIdField2new(schema, "CCDownloadInfo", String.class, "courseId", false);
                refactorOldIntegerIdField2new(schema, "CCDownloadInfo", String.class, "partId", false);
            }

            if (schema.get("DownloadedCourse") != null) {

                // id is the primary key here, so passing true moves the key to the new String
                // column. Distinct ints give distinct decimal strings, so the keys stay unique
                // after conversion.
                refactorOldIntegerIdField2new(schema, "DownloadedCourse", String.class, "id", true);

                refactorOldIntegerIdField2new(schema, "DownloadedCourse", String.class, "courseId", false);
            }

            if (schema.get("LocalViewHistory") != null) {
                refactorOldIntegerIdField2new(schema, "LocalViewHistory", String.class, "id", true);

                refactorOldIntegerIdField2new(schema, "LocalViewHistory", String.class, "courseId", false);
                refactorOldIntegerIdField2new(schema, "LocalViewHistory", String.class, "partId", false);
            }

            if (schema.get("VideoTs") != null) {
                refactorOldIntegerIdField2new(schema, "VideoTs", String.class, "partId", false);
            }

            // 废弃的数据结构
            if (schema.get("HotCourse") != null) {
                // Removing a class from the schema also deletes every object stored in it.
                schema.remove("HotCourse");
            }

            if (schema.get("NewCourse") != null) {
                schema.remove("NewCourse");
            }

            if (schema.get("ApkVersion") != null) {
                schema.remove("ApkVersion");
            }

            if (schema.get("Major") != null) {
                schema.remove("Major");
            }

            // Course, Part and PactBanners were extended or created by the version 1 and 2 blocks.
            // A database starting at 1 or 2 therefore gets those changes and then loses these
            // classes in this same call.
            if (schema.get("Course") != null) {
                schema.remove("Course");
            }

            if (schema.get("Topic") != null) {
                schema.remove("Topic");
            }

            if (schema.get("Part") != null) {
                schema.remove("Part");
            }

            if (schema.get("Banner") != null) {
                schema.remove("Banner");
            }

            if (schema.get("Message") != null) {
                schema.remove("Message");
            }

            if (schema.get("PactBanners") != null) {
                schema.remove("PactBanners");
            }

            if (schema.get("Comment") != null) {
                schema.remove("Comment");
            }

            if (schema.get("ViewHistory") != null) {
                schema.remove("ViewHistory");
            }

            if (schema.get("UserCourse") != null) {
                schema.remove("UserCourse");
            }

            oldVersion++;
        }

        // Version 4 to 5: drops OnlineViewHistory along with all of its objects.
        if (oldVersion == 4) {

            if (schema.get("OnlineViewHistory") != null) {
                schema.remove("OnlineViewHistory");
            }

            oldVersion++;
        }

        // Version 5 to 6: removes Genre if that class is present.
        if (oldVersion == 5) {
            if (schema.get("Genre") != null) {
                // 课程分类
                schema.remove("Genre");
            }
            oldVersion++;
        }

        // Version 6 to 7 changes nothing in the schema; the increment only carries the chain on to
        // the version 7 block.
        if (oldVersion == 6) {

            oldVersion++;
        }

        // Version 7 to 8: on User, adds avatar and removes logo and logoUrl. Each change is
        // guarded by getFieldNames(), so it happens only when needed, and the block works whether
        // or not the fields are already in their new shape.
        if (oldVersion == 7) {
            if (schema.get("User") != null) {

                if (!schema.get("User").getFieldNames().contains("avatar")) {//添加avatar字段
                    schema.get("User")
                            .addField("avatar", String.class);
                }

                if (schema.get("User").getFieldNames().contains("logo")) {//删除logo字段
                    schema.get("User")
                            .removeField("logo");
                }

                if (schema.get("User").getFieldNames().contains("logoUrl")) {//删除logoUrl字段
                    schema.get("User")
                            .removeField("logoUrl");
                }

            }

            oldVersion++;
        }

        // Version 8 to 9 repeats the version 7 checks. Because every change is guarded, a User
        // class that the previous block already changed passes through unchanged.
        if (oldVersion == 8) {
            if (schema.get("User") != null) {

                if (!schema.get("User").getFieldNames().contains("avatar")) {//添加avatar字段
                    schema.get("User")
                            .addField("avatar", String.class);
                }

                if (schema.get("User").getFieldNames().contains("logo")) {//删除logo字段
                    schema.get("User")
                            .removeField("logo");
                }

                if (schema.get("User").getFieldNames().contains("logoUrl")) {//删除logoUrl字段
                    schema.get("User")
                            .removeField("logoUrl");
                }

            }

            oldVersion++;
        }


        // Version 9 to 10: adds courseimage to CCDownloadInfo unless that field already exists.
        if (oldVersion == 9) {

            if (schema.get("CCDownloadInfo") != null) {
                if (!schema.get("CCDownloadInfo").getFieldNames().contains("courseimage")) {//添加courseimage字段
                    schema.get("CCDownloadInfo")
                            .addField("courseimage", String.class);
                }
            }

            oldVersion++;
        }


        // Version 10 to 11: each field is added only if it is missing, so existing User objects
        // keep their data and get the new nullable columns.
        if (oldVersion == 10) { //用户信息补充,默认下添加

            if (schema.get("User") != null) {
                if (!schema.get("User").getFieldNames().contains("education")) {//添加隶属及学历
                    schema.get("User")
                            .addField("education", String.class);
                }
                if (!schema.get("User").getFieldNames().contains("industry")) {//添加隶属及行业
                    schema.get("User")
                            .addField("industry", String.class);
                }
                if (!schema.get("User").getFieldNames().contains("occupation")) {//添加隶属及职业
                    schema.get("User")
                            .addField("occupation", String.class);
                }

            }

            oldVersion++;
        }

        // Version 11 to 12: adds phone and email to User when they are missing.
        if (oldVersion == 11) { //用户信息补充,默认为空值

            if (schema.get("User") != null) {
                if (!schema.get("User").getFieldNames().contains("phone")) {
                    schema.get("User")
                            .addField("phone", String.class);
                }
                if (!schema.get("User").getFieldNames().contains("email")) {
                    schema.get("User")
                            .addField("email", String.class);
                }

            }

            oldVersion++;
        }

        // Version 12 to 13: creates MaiDianJsonBean, with a String primary key and one json text
        // column, only if the class is absent.
        if (oldVersion == 12) {
            if (schema.get("MaiDianJsonBean") == null) {
                schema.create("MaiDianJsonBean")

                        .addField("id", String.class, PRIMARY_KEY)

                        .addField("json", String.class);
            }

            oldVersion++;
        }

        // Version 13 to 14, the last step: adds courseType to CCDownloadInfo when it is missing.
        if (oldVersion == 13) {

            if (schema.get("CCDownloadInfo") != null) {
                if (!schema.get("CCDownloadInfo").getFieldNames().contains("courseType")) {
                    schema.get("CCDownloadInfo")
                            .addField("courseType", String.class);
                }
            }

            // For any start from 1 to 13, oldVersion ends here at 14. A further step belongs after
            // this block, with its own matching if and increment.
            oldVersion++;
        }

    }

    /**
     * Refactor old integer type id field to new field whose type is String specified by newFieldType.
     *
     * @param schema
     * @param modelName    The model need to refactor
     * @param oldField     the old integer field
     * @param isPrimaryKey this field is a pKey or not
     */
    private static void refactorOldIntegerIdField2new(RealmSchema schema, final String modelName,
                                                      final Class newFieldType,
                                                      final String oldField,
                                                      boolean isPrimaryKey) {

        // Converts one int field into a String field of the same name and keeps each object's
        // value. It adds oldField + "_temp", copies every value as decimal text, removes the old
        // field, and renames the temp field back. For example, courseId 42 becomes courseId_temp
        // "42", and after the rename courseId holds "42". If the field is not present, nothing
        // happens.
        if (schema.get(modelName).getFieldNames().contains(oldField)) {

            final String newField = oldField + "_temp";

            // The temp name is needed because both fields must exist while values are copied. The
            // copy in transform has to finish before removeField drops the source.
            schema.get(modelName)
                    .addField(newField, newFieldType)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {

                            // Only a String target copies any data, and every call in update
                            // passes String.class.
                            if (newFieldType == String.class) {
                                // oldField is integer type, And newFiled is string type go there
                                obj.setString(newField, String.valueOf(obj.getInt(oldField)));
                            }
                        }
                    })
                    .removeField(oldField);

            // For a key field, the primary key is added to the temp field after it holds the
            // converted values. The rename then gives the keyed field the old name.
            if (isPrimaryKey) {
                schema.get(modelName)
                        .addPrimaryKey(newField)
                        .renameField(newField, oldField);
            } else {
                schema.get(modelName)
                        .renameField(newField, oldField);
            }
        }
    }


    /**
     *
     * Add a new field to a schema and and that field by some old field data, and
     * remove old field then.
     *
     * @param schema
     * @param modelName     The model need to refactor
     * @param newFieldType  the field type wants to refactor as
     * @param newField      the new field
     * @param oldField      the old field need to be converted
     * @param isPrimaryKey  this field is a pKey or not
     *
     */
    private static void addNewFieldAndCopyOldFieldValue2it(RealmSchema schema, final String modelName,
                                                           final Class newFieldType,
                                                           final String newField,
                                                           final String oldField,
                                                           boolean isPrimaryKey) {

        // Adds newField, fills it from oldField with transform, removes oldField, and can make
        // newField the primary key. Unlike the helper above, it does not check that oldField
        // exists and does not rename anything, so the data ends up under newField.
        schema.get(modelName)
                .addField(newField, newFieldType)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {

                        if (newFieldType == String.class) {
                            // getString requires oldField to already be a String field.
                            // String.valueOf turns a null value into the text "null".
                            obj.setString(newField, String.valueOf(obj.getString(oldField)));
                        } else if (newFieldType == int.class) {

                        }

                    }
                })
                .removeField(oldField);

        // The primary key is applied only after every object holds its copied value.
        if (isPrimaryKey) {
            schema.get(modelName)
                    .addPrimaryKey(newField);
        }
    }

}
