/*
 * Holds named int constants that identify Leanback style resources, grouped by name prefix into
 * text appearances, themes and widget styles. The class has no state and no methods, and every
 * member is a compile-time constant, so callers just read a field and no call order matters.
 * Because the values are constant expressions, classes compiled against this one embed the number
 * itself, so renumbering a field here does not reach classes that are already built.
 */
package androidx.leanback;

/**
 * Declared final with only static fields, so it works purely as a namespace; nothing can subclass
 * it, and no instance carries data.
 */
public final class R$style
{
    /**
     * Names are built from underscore-separated segments, such as
     * TextAppearance_Leanback_Header_Section under TextAppearance_Leanback_Header. The int values
     * carry no such nesting, so any parent-child grouping has to be read from the names, not from
     * the numbers.
     */
    public static final int TextAppearance_Leanback = 2132017670;
    /**
     * Fields are declared in name order, not value order. TextAppearance_LeanbackBase is listed
     * second, yet its value is 2132017693, one past TextAppearance_Leanback_Title at 2132017692.
     * Code that scans or searches these fields by number must sort them by value first.
     */
    public static final int TextAppearance_LeanbackBase = 2132017693;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2132017671;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2132017672;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2132017673;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2132017674;
    public static final int TextAppearance_Leanback_ErrorMessage = 2132017675;
    public static final int TextAppearance_Leanback_Header = 2132017676;
    public static final int TextAppearance_Leanback_Header_Section = 2132017677;
    public static final int TextAppearance_Leanback_ImageCardView = 2132017678;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2132017679;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2132017680;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2132017681;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2132017682;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2132017683;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2132017684;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2132017685;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2132017686;
    public static final int TextAppearance_Leanback_Row_Header = 2132017687;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2132017688;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2132017689;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2132017690;
    public static final int TextAppearance_Leanback_SearchTextEdit = 2132017691;
    public static final int TextAppearance_Leanback_Title = 2132017692;
    /**
     * The Theme_AppCompat_ block is eleven fields over eleven consecutive values, 2132017764 to
     * 2132017774, with no gaps and no repeats. Each id differs from its Theme_ counterpart below,
     * so the two families cannot be swapped by number.
     */
    public static final int Theme_AppCompat_Leanback = 2132017764;
    public static final int Theme_AppCompat_LeanbackBase = 2132017774;
    public static final int Theme_AppCompat_Leanback_Browse = 2132017765;
    public static final int Theme_AppCompat_Leanback_Details = 2132017766;
    public static final int Theme_AppCompat_Leanback_Details_NoSharedElementTransition = 2132017767;
    public static final int Theme_AppCompat_Leanback_GuidedStep = 2132017768;
    /**
     * Here the two orders diverge within one family. By value the sequence is GuidedStep
     * 2132017768, GuidedStep_Half 2132017769, GuidedStep_HalfBase 2132017770, then GuidedStepBase
     * 2132017771, while the declarations put GuidedStepBase ahead of the Half pair.
     */
    public static final int Theme_AppCompat_Leanback_GuidedStepBase = 2132017771;
    public static final int Theme_AppCompat_Leanback_GuidedStep_Half = 2132017769;
    public static final int Theme_AppCompat_Leanback_GuidedStep_HalfBase = 2132017770;
    public static final int Theme_AppCompat_Leanback_Onboarding = 2132017772;
    public static final int Theme_AppCompat_Leanback_VerticalGrid = 2132017773;
    /**
     * Each Theme_ field matches the AppCompat field with the same suffix at an offset of exactly
     * 26. For example, Browse is 2132017791 against 2132017765, and LeanbackBase is 2132017800
     * against 2132017774. That offset is only a property of these values, so look up each field by
     * name rather than adding 26.
     */
    public static final int Theme_Leanback = 2132017790;
    public static final int Theme_LeanbackBase = 2132017800;
    public static final int Theme_Leanback_Browse = 2132017791;
    public static final int Theme_Leanback_Details = 2132017792;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2132017793;
    public static final int Theme_Leanback_GuidedStep = 2132017794;
    public static final int Theme_Leanback_GuidedStepBase = 2132017797;
    public static final int Theme_Leanback_GuidedStep_Half = 2132017795;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2132017796;
    public static final int Theme_Leanback_Onboarding = 2132017798;
    public static final int Theme_Leanback_VerticalGrid = 2132017799;
    /**
     * The Widget_ block is eighty fields over eighty consecutive values, 2132018076 to 2132018155,
     * so every widget style here has its own id.
     */
    public static final int Widget_Leanback = 2132018076;
    /**
     * As with the other Base entries that sit second in their block, this one holds the block's
     * top value, 2132018155, one above Widget_Leanback_TitleView at 2132018154.
     */
    public static final int Widget_LeanbackBase = 2132018155;
    public static final int Widget_Leanback_BaseCardViewStyle = 2132018077;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2132018078;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2132018079;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2132018080;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2132018081;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2132018082;
    public static final int Widget_Leanback_ErrorMessageStyle = 2132018083;
    public static final int Widget_Leanback_GridItems = 2132018084;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2132018085;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2132018086;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2132018087;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2132018088;
    public static final int Widget_Leanback_GuidanceIconStyle = 2132018089;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2132018090;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2132018091;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2132018092;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2132018093;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2132018094;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2132018095;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2132018096;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2132018097;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2132018098;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2132018099;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2132018100;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2132018101;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2132018102;
    public static final int Widget_Leanback_Header = 2132018103;
    public static final int Widget_Leanback_Header_Section = 2132018104;
    public static final int Widget_Leanback_Headers = 2132018105;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2132018106;
    public static final int Widget_Leanback_ImageCardView = 2132018107;
    /**
     * ImageCardViewStyle, at 2132018113, is numbered above the ImageCardView_ fields declared
     * after it (2132018108 to 2132018112). This is the same split between name order and value
     * order seen in the themes.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 2132018113;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2132018108;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2132018109;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2132018110;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2132018111;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2132018112;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2132018114;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2132018115;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2132018116;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2132018117;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2132018118;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2132018119;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2132018120;
    /**
     * This Base field sits next to its plain form: OnboardingStartButtonStyle is 2132018120 and
     * OnboardingStartButtonStyleBase is 2132018121. That is unlike the block-level Base entries,
     * which take the top value.
     */
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2132018121;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2132018122;
    /**
     * The three PickerStyle_ fields (date, pin and time) take 2132018124 to 2132018126, directly
     * after Widget_Leanback_PickerStyle at 2132018123.
     */
    public static final int Widget_Leanback_PickerStyle = 2132018123;
    public static final int Widget_Leanback_PickerStyle_DatePickerStyle = 2132018124;
    public static final int Widget_Leanback_PickerStyle_PinPickerStyle = 2132018125;
    public static final int Widget_Leanback_PickerStyle_TimePickerStyle = 2132018126;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2132018127;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2132018128;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2132018129;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2132018130;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2132018131;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2132018132;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2132018133;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2132018134;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2132018135;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2132018136;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2132018137;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2132018138;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2132018139;
    public static final int Widget_Leanback_PlaybackRow = 2132018140;
    public static final int Widget_Leanback_Row = 2132018141;
    public static final int Widget_Leanback_Row_Header = 2132018142;
    /**
     * Row_HeaderDock (2132018144) is declared before Row_Header_Description (2132018143) even
     * though its value is higher, another spot where position and value disagree.
     */
    public static final int Widget_Leanback_Row_HeaderDock = 2132018144;
    public static final int Widget_Leanback_Row_Header_Description = 2132018143;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2132018145;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2132018146;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2132018147;
    public static final int Widget_Leanback_Rows = 2132018148;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2132018149;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2132018150;
    public static final int Widget_Leanback_Title = 2132018151;
    /**
     * TitleView, at 2132018154, comes after Title_Icon (2132018152) and Title_Text (2132018153) by
     * value, yet it is declared ahead of both.
     */
    public static final int Widget_Leanback_TitleView = 2132018154;
    public static final int Widget_Leanback_Title_Icon = 2132018152;
    public static final int Widget_Leanback_Title_Text = 2132018153;
}
