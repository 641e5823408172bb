/*
 * Wraps a list of genres, copied by the constructor into a new ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class GenreResponse {
    public ArrayList<Genre> genres;

    public GenreResponse(List<Genre> mGenres){
        genres = new ArrayList<Genre>(mGenres);
    }
}
