/*
 * Feeds a RecyclerView a list whose first row is a course header and whose remaining rows are
 * books. Position 0 always maps to the header type and every later position to a book, so a book's
 * index is its position minus one. The header layout id comes from the constructor, while course
 * and book data arrive separately through refreshCourse and refreshBook, each of which redraws the
 * whole list. Binding fills text through TVUtil and loads images with Glide, caching them on disk.
 */
package org.beltavio.wanmenuni.adapter.RecyclerViewHolder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Book;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.utils.TVUtil;

public class BookHeaderViewRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_BOOK = 2;
    /**
     * Layout inflated for the header row; it must hold every id that HeaderViewHolder binds.
     */
    private int headerViewLayoutId = 0;

    private Activity context;
    private List<Book> books;
    private Course course;

    public BookHeaderViewRVAdapter(Activity context, int headerViewLayoutId) {
        this.context = context;
        this.headerViewLayoutId = headerViewLayoutId;
    }

    /**
     * Keeps the given list reference itself and redraws every row, including the header, whose
     * recommended-books section depends on whether books is empty.
     */
    public void refreshBook(List<Book> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row; while course is null the header's views are left untouched.
     */
    public void refreshCourse(Course course) {
        this.course = course;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_BOOK;
    }

    @Override
    public int getItemCount() {
        // The header row exists even with no books: null gives 1 row, and a list of 3 books gives
        // 4 rows.
        return books == null ? 1 : books.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // The header uses the layout id given to the constructor; book rows use a fixed
                // layout.
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(headerViewLayoutId, parent, false));
                break;
            case VIEW_TYPE_BOOK:
                viewHolder = new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_book, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position with the same rule that chose the holder in
        // onCreateViewHolder, so the casts in the setup methods match.
        int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPE_HEADER:
                setupHeaderView(holder);
                break;
            case VIEW_TYPE_BOOK:
                setupBookItem(holder, position);
                break;
        }
    }

    private void setupHeaderView(RecyclerView.ViewHolder holder) {
        if (course != null) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.teacherNameTV.setText(course.getTeacherName());
            TVUtil.setValue(headerViewHolder.teacherIntroTV, course.getTeacherDescription());
            // Falls back to the short description when the full description is null or empty.
            TVUtil.setValue(headerViewHolder.courseIntro, TextUtils.isEmpty(course.getDescription()) ? course.getShortDescription() : course.getDescription());
            Glide.with(context).load(course.getTeacherAvatar()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(headerViewHolder.circleImageView);
            // The recommended-books container is hidden when books is null or empty, so only the
            // course details show.
            if (books == null || books.size() == 0) {
                headerViewHolder.llRecemmandBook.setVisibility(View.GONE);
            } else {
                headerViewHolder.llRecemmandBook.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupBookItem(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        // Position 0 is the header, so row 1 shows books.get(0) and row 3 shows books.get(2).
        Book book = books.get(position - 1);
        TVUtil.setValue(bookViewHolder.author, "作者：" + book.getAuthor());
        TVUtil.setValue(bookViewHolder.bookDescription, book.getDescription());
        TVUtil.setValue(bookViewHolder.bookName, book.getName());
        Glide.with(context).load(book.getLogo()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(bookViewHolder.img);

        // The required flag picks one of two string resources for the same text view.
        if (book.isRequired()) {
            TVUtil.setValue(bookViewHolder.isNecessary, context.getResources().getString(R.string.is_required));
        } else {
            TVUtil.setValue(bookViewHolder.isNecessary, context.getResources().getString(R.string.is_not_required));
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.avatar)
        CircleImageView circleImageView;
        @Bind(R.id.teacher_name)
        TextView teacherNameTV;
        @Bind(R.id.teacher_intro)
        TextView teacherIntroTV;
        @Bind(R.id.course_intro)
        TextView courseIntro;
        @Bind(R.id.ll_recemmand)
        LinearLayout llRecemmandBook;
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.book_name)
        TextView bookName;
        @Bind(R.id.book_description)
        TextView bookDescription;
        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.isNecessary)
        TextView isNecessary;
        @Bind(R.id.list_item)
        LinearLayout listItem;
    }
}
