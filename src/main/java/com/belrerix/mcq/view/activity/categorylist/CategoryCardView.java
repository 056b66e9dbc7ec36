/*
 * Renders one category card from the item_prev_preli layout and turns a tap on the whole card into
 * onCategoryClick for every registered listener. The icon resource passed to bind also picks the
 * styling. The clock icon, together with a completed flag in PrefsHelper for the category id,
 * gives a green card. The school icon shows the question count, and any other icon hides it.
 */
package com.belrerix.mcq.view.activity.categorylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.common.ObservableViewHolder;
import com.dreamhouseapps.bcs_mcq.R;
import com.libwork.libcommon.PrefsHelper;

public class CategoryCardView extends ObservableViewHolder<CategoryView.CategoryViewListener> implements CategoryView {
    CardView cardView;
    ImageButton iconButton;
    TextView titleView;
    TextView totalQuesView;

    public CategoryCardView(LayoutInflater inflater, ViewGroup parent) {
        setView(inflater.inflate(R.layout.item_prev_preli, parent, false));
        this.cardView = findView(R.id.container);
        this.iconButton = findView(R.id.icon);
        this.titleView = findView(R.id.labelTitle);
        this.totalQuesView = findView(R.id.labelTotalQ);
    }

    @Override public void bind(final CategoryEntity category, final int position, int iconRes) {
        this.iconButton.setImageResource(iconRes);
        this.titleView.setText(category.getName());
        // The handler captures the category and position of this bind, and each rebind replaces
        // it, so a recycled card reports the row it currently shows.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                for (CategoryView.CategoryViewListener listener : getListeners()) {
                    listener.onCategoryClick(category, position);
                }
            }
        });

        // Completion is looked up by the category id converted to a string. Both conditions are
        // needed: a completed category shown with any other icon keeps the default style.
        if (iconRes == R.drawable.ic_querybuilder_colored && PrefsHelper.getInstance(getContext()).isCompleted(String.valueOf(category.getId()))) {
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.green));
            titleView.setTextColor(getContext().getResources().getColor(R.color.white));
            this.iconButton.setImageResource(R.drawable.ic_querybuilder_white);
            totalQuesView.setVisibility(View.GONE);
        } else {
            // Colors are reset on every non-completed bind because a recycled card may still carry
            // the green styling from an earlier row.
            cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
            titleView.setTextColor(getContext().getResources().getColor(R.color.primaryTextColor));

            switch (iconRes) {
                case R.drawable.school_colored:
                    // A count of -1 hides the label, and any other value is shown; for example,
                    // 120 gives "120 Questions".
                    if (category.getTotalQues() == -1) {
                        totalQuesView.setVisibility(View.GONE);
                    } else {
                        totalQuesView.setVisibility(View.VISIBLE);
                        totalQuesView.setText(String.format("%d Questions", category.getTotalQues()));
                    }
                    break;
                default:
                    totalQuesView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
