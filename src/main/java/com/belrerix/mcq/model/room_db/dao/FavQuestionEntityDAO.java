/*
 * Declares operations on FavQuestionEntity records: inserting one and returning a long, counting,
 * deleting by int id, deleting all, and fetching lists of all records or of those matching a
 * category, question or tag id.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;

import java.util.List;

public interface FavQuestionEntityDAO {

    long insert(FavQuestionEntity favQuestion);

    int total();

    int delete(int id);

    List<FavQuestionEntity> getAllFavQues();

    List<FavQuestionEntity> getFavQuesByCategory(int cat_id);

    List<FavQuestionEntity> getFavQues(int ques_id);

    List<FavQuestionEntity> getFavQuesByTag(int tagId);

    void deleteAll();
}
