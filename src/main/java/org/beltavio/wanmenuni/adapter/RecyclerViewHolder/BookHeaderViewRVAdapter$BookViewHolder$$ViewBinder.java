/*
 * Wires the six child views of a book row into the matching fields of a BookViewHolder and clears
 * them again; bind must run before the holder's fields are read, and unbind drops those
 * references.
 */
package org.beltavio.wanmenuni.adapter.RecyclerViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class BookHeaderViewRVAdapter$BookViewHolder$$ViewBinder<T extends BookHeaderViewRVAdapter.BookViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.book_description, "field 'bookDescription'");
    target.bookDescription = finder.castView(view, R.id.book_description, "field 'bookDescription'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.isNecessary, "field 'isNecessary'");
    target.isNecessary = finder.castView(view, R.id.isNecessary, "field 'isNecessary'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = finder.castView(view, R.id.list_item, "field 'listItem'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
    target.bookName = null;
    target.bookDescription = null;
    target.author = null;
    target.isNecessary = null;
    target.listItem = null;
  }
}
