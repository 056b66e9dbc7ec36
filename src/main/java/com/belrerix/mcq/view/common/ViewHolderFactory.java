/*
 * Builds each screen view and list row from the one LayoutInflater it was given, creating a new
 * object on every call. The home, category list, solution list and category-wise model test list
 * views also receive this same factory, so they can make their own rows through it. BaseActivity
 * creates one factory lazily per activity and reuses it.
 */
package com.belrerix.mcq.view.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrerix.mcq.view.activity.categorylist.CategoryCardView;
import com.belrerix.mcq.view.activity.categorylist.CategoryListView;
import com.belrerix.mcq.view.activity.categorylist.CategoryListViewImpl;
import com.belrerix.mcq.view.activity.categorylist.CategoryView;
import com.belrerix.mcq.view.activity.favquestionlist.FavQListViewImpl;
import com.belrerix.mcq.view.activity.home.HomeScreen;
import com.belrerix.mcq.view.activity.home.HomeScreenView;
import com.belrerix.mcq.view.activity.modeltest.ModelTestContract;
import com.belrerix.mcq.view.activity.modeltest.ModelTestView;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestTupleView;
import com.belrerix.mcq.view.activity.modeltestlist.categorywise.ModelTestListView;
import com.belrerix.mcq.view.activity.modeltestlist.categorywise.ModelTestListViewImpl;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultView;
import com.belrerix.mcq.view.activity.modeltestresult.TestResultViewImpl;
import com.belrerix.mcq.view.activity.questionlist.QuestionListView;
import com.belrerix.mcq.view.activity.questionlist.QuestionListViewImpl;
import com.belrerix.mcq.view.activity.solutionlist.SolutionItemView;
import com.belrerix.mcq.view.activity.solutionlist.SolutionItemViewMvc;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListView;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListViewMvc;

/** Makes the views of every screen and the rows of their lists. */
public class ViewHolderFactory {
    /**
     * Supplied by the owning activity's getLayoutInflater in BaseActivity.getViewFactory, so
     * everything built here is inflated against that activity.
     */
    private final LayoutInflater mInflater;

    public ViewHolderFactory(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * The home screen gets the factory so it can build the nested views it shows.
     */
    public HomeScreen createHomeScreen(ViewGroup parent) {
        return new HomeScreenView(mInflater, parent, this);
    }

    public CategoryListView createCategoryListView(ViewGroup parent) {
        return new CategoryListViewImpl(mInflater, parent, this);
    }

    /**
     * Row holders take no factory, since they build nothing further.
     */
    public CategoryView createCategoryItemViewHolder(ViewGroup parent) {
        return new CategoryCardView(mInflater, parent);
    }

    public QuestionListView createQuestionListView(ViewGroup parent) {
        return new QuestionListViewImpl(mInflater, parent);
    }

    /**
     * Returns the same QuestionListView type as createQuestionListView, so callers can drive the
     * favourites list and the plain list through one interface.
     */
    public QuestionListView createFavQListView(ViewGroup parent) {
        return new FavQListViewImpl(mInflater, parent);
    }

    public ModelTestContract createModelTestView(ViewGroup parent) {
        return new ModelTestView(mInflater, parent);
    }

    public TestResultView createTestResultView(ViewGroup parent) {
        return new TestResultViewImpl(mInflater, parent);
    }

    /**
     * Here the returned type is SolutionListViewMvc and the built class is SolutionListView. In
     * createSolutionViewHolder below, SolutionItemViewMvc is the built class and SolutionItemView
     * the type.
     */
    public SolutionListViewMvc createSolutionListViewMvc(ViewGroup parent) {
        return new SolutionListView(mInflater, parent, this);
    }

    public SolutionItemView createSolutionViewHolder(ViewGroup parent) {
        return new SolutionItemViewMvc(mInflater, parent);
    }

    /**
     * Receives this factory so the list can create its rows with createModelTestListViewHolder.
     */
    public ModelTestListView newModelTestListView(ViewGroup parent) {
        return new ModelTestListViewImpl(mInflater, parent, this);
    }

    /**
     * Unlike the other methods, the caller picks the row layout. That layout must hold the label
     * ids ModelTestTupleView looks up, or its fields end up null.
     */
    public ModelTestTupleView createModelTestListViewHolder(ViewGroup parent, int layoutRes) {
        return new ModelTestTupleView(mInflater, parent, layoutRes);
    }
}
