/*
 * Remote video's url and integer size as plain fields.
 */
package org.beltavio.wanmenuni.models;

public class RemoteVideo {
    public String url;
    public int size;
}
