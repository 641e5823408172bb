/*
 * Plain data holder for a banner, with url and link strings.
 */
package org.beltavio.wanmenuni.models;

public class Banner {
    public String url;
    public String link;
}
