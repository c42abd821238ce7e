/*
 * Integer ids that name data-binding variables and observable properties; entities such as Comment
 * pass them to notifyPropertyChanged. Names that share an id cannot be told apart by anything that
 * receives only the number.
 */
package com.ms.retro;

/**
 * Binding ids of the variables and observable properties the app's bindings use, with the values
 * the bindings and the entities use. Some ids serve several names (1 listener/presenter/
 * clickListener, 12 photoItem/handler, 15 post/item, 22 loading/visible, 28 overlayName/title,
 * 30 viewModel/selectionHandler). Three names also appear under a second id as a property of an
 * entity: SurveyItem notifies title as 4 and checked as 11, SurveyCommentItem notifies comment
 * as 31; the variables below take 28, 25 and 6. The ids 7, 17, 18 and 26 were unused in the
 * bindings and go to the variables photo, signedIn, text and viewState.
 */
public class BR {
    /**
     * Id 0 is the data-binding convention for every property at once, the value notifyChange
     * reports.
     */
    public static final int _all = 0;
    /**
     * These are compile-time constants, so classes that read them keep copies of the values; after
     * changing one, those classes must be recompiled.
     */
    public static final int listener = 1;
    public static final int presenter = 1;
    public static final int clickListener = 1;
    public static final int filter = 2;
    public static final int likeCount = 3;
    /**
     * Comment.setBody and Comment.setUser notify 5 and 32, so listeners keyed on other ids ignore
     * those changes.
     */
    public static final int body = 5;
    public static final int comment = 6;
    public static final int photo = 7;
    public static final int path = 8;
    public static final int lens = 9;
    public static final int alpha = 10;
    public static final int photoItem = 12;
    public static final int handler = 12;
    public static final int otherSurveyComment = 13;
    public static final int image = 14;
    public static final int post = 15;
    public static final int item = 15;
    public static final int comments = 16;
    public static final int signedIn = 17;
    public static final int text = 18;
    public static final int surveyComment = 19;
    public static final int like = 20;
    public static final int avatar = 21;
    public static final int loading = 22;
    public static final int visible = 22;
    public static final int completed = 23;
    public static final int selected = 24;
    public static final int checked = 25;
    public static final int viewState = 26;
    public static final int commentCount = 27;
    public static final int overlayName = 28;
    public static final int title = 28;
    public static final int name = 29;
    public static final int viewModel = 30;
    public static final int selectionHandler = 30;
    public static final int user = 32;
    public static final int signString = 33;
    public static final int surveyItem = 34;
    public static final int otherSurveyItem = 35;
}
