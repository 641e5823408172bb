/*
 * Local course entry adding only a name to BeltavioModel.
 */
package org.beltavio.wanmenuni.models;

public class SimpleLocalCourse extends BeltavioModel {
    public String name;
}
