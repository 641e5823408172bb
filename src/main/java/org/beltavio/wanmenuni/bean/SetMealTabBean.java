/*
 * Models one package category as Gson reads it: a name and a list of entries, each wrapping one
 * package with an id, a name and a logo. The whole tree implements Serializable, so an instance
 * can be put into an Intent or Bundle.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐分类
 */
public class SetMealTabBean implements Serializable {
    @Expose
    private String name;
    @Expose
    private List<PackagesBean> packages;

    public String getName() {
        return name;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public static class PackagesBean implements Serializable {
        /**
         * The JSON key is "package", a reserved word in Java, so the field has to take another
         * name.
         */
        @Expose
        @SerializedName("package")
        private PackageX packageX;

        public PackageX getPackageX() {
            return packageX;
        }

        public static class PackageX implements Serializable {
            @Expose
            private String id;
            @Expose
            private String name;
            @Expose
            private String logo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
