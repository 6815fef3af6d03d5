package ro.dalvetec.cssvalidator.properties.oxygen;

import java.util.function.BooleanSupplier;

import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.properties.css3.Css3Style;
import org.w3c.css.util.ApplContext;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssDisplayTagsProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssEditableProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssFoldableProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssFoldedProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssNotFoldableChildProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssPlaceholderContentProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.CssShowPlaceholderProperty;
import ro.dalvetec.cssvalidator.properties.oxygen.deprecated.OxyCssAvoidBreakingLineAtHyphens;

/**
 * The CSS3 style of the validator with the extension properties: each property class stores itself
 * in its own field, and the getters give the property that applies, cascaded from the style sheet
 * when this style does not set it.
 */
public class OxygenCss3Style extends Css3Style {

  /**
   * The -oxy-alt-text property.
   */
  public OxyCssAltText cssAltText;

  /**
   * The -oxy-avoid-breaking-line-at-hyphens property.
   */
  public OxyCssAvoidBreakingLineAtHyphens cssAvoidBreakingLineAtHyphens;

  /**
   * The bleed property.
   */
  public CssBleed cssBleed;

  /**
   * The -oxy-borders-conditionality property.
   */
  public OxyCssBordersConditionality cssBordersConditionality;

  /**
   * The -oxy-break-line-at-hyphens property.
   */
  public OxyCssBreakLineAtHyphens cssBreakLineAtHyphens;

  /**
   * The -oxy-caption-repeat-on-next-pages property.
   */
  public OxyCssCaptionRepeatOnNextPages cssCaptionRepeatOnNextPages;

  /**
   * The -oxy-changebar-offset property.
   */
  public OxyCssChangebarOffset cssChangebarOffset;

  /**
   * The -oxy-changebar-placement property.
   */
  public OxyCssChangebarPlacement cssChangebarPlacement;

  /**
   * The -oxy-crop-box property.
   */
  public OxyCssCropBox cssCropBox;

  /**
   * The -oxy-crop-offset property.
   */
  public OxyCssCropOffset cssCropOffset;

  /**
   * The display-tags property.
   */
  public CssDisplayTagsProperty cssDisplayTags;

  /**
   * The editable property.
   */
  public CssEditableProperty cssEditable;

  /**
   * The foldable property.
   */
  public CssFoldableProperty cssFoldable;

  /**
   * The folded property.
   */
  public CssFoldedProperty cssFolded;

  /**
   * The -oxy-force-page-count property.
   */
  public OxyCssForcePageCount cssForcePageCount;

  /**
   * The -oxy-foreground-image property.
   */
  public OxyCssForegroundImage cssForegroundImage;

  /**
   * The -oxy-hyphenation-character property.
   */
  public OxyHyphenationCharacter cssHyphenationCharacter;

  /**
   * The -oxy-hyphenation-push-character-count property.
   */
  public OxyHyphenationPushCharacterCount cssHyphenationPushCharacterCount;

  /**
   * The -oxy-hyphenation-remain-character-count property.
   */
  public OxyHyphenationRemainCharacterCount cssHyphenationRemainCharacterCount;

  /**
   * The -oxy-initial-page-number property.
   */
  public OxyCssInitialPageNumber cssInitialPageNumber;

  /**
   * The not-foldable-child property.
   */
  public CssNotFoldableChildProperty cssNotFoldableChild;

  /**
   * The -oxy-page-group property.
   */
  public OxyCssPageGroup cssPageGroup;

  /**
   * The -oxy-pdf-meta-author property.
   */
  public OxyCssPdfMetaAuthor cssPdfMetaAuthor;

  /**
   * The -oxy-pdf-meta-copyright property.
   */
  public OxyCssPdfMetaCopyright cssPdfMetaCopyright;

  /**
   * The -oxy-pdf-meta-copyright-url property.
   */
  public OxyCssPdfMetaCopyrightUrl cssPdfMetaCopyrightUrl;

  /**
   * The -oxy-pdf-meta-copyrighted property.
   */
  public OxyCssPdfMetaCopyrighted cssPdfMetaCopyrighted;

  /**
   * The -oxy-pdf-meta-custom property.
   */
  public OxyCssPdfMetaCustom cssPdfMetaCustom;

  /**
   * The -oxy-pdf-meta-description property.
   */
  public OxyCssPdfMetaDescription cssPdfMetaDescription;

  /**
   * The -oxy-pdf-meta-keyword property.
   */
  public OxyCssPdfMetaKeyword cssPdfMetaKeyword;

  /**
   * The -oxy-pdf-meta-keywords property.
   */
  public OxyCssPdfMetaKeywords cssPdfMetaKeywords;

  /**
   * The -oxy-pdf-meta-title property.
   */
  public OxyCssPdfMetaTitle cssPdfMetaTitle;

  /**
   * The -oxy-pdf-table-omit-footer-at-break property.
   */
  public OxyCssPdfTableFooterOmitBreak cssPdfTableFooterOmitBreak;

  /**
   * The -oxy-pdf-table-omit-header-at-break property.
   */
  public OxyCssPdfTableHeaderOmitBreak cssPdfTableHeaderOmitBreak;

  /**
   * The -oxy-pdf-tag-type property.
   */
  public OxyCssPdfTagType cssPdfTagType;

  /**
   * The -oxy-pdf-viewer-display-filename property.
   */
  public OxyCssPdfViewerDisplayFilename cssPdfViewerDisplayFilename;

  /**
   * The -oxy-pdf-viewer-fit-window property.
   */
  public OxyCssPdfViewerFitWindow cssPdfViewerFitWindow;

  /**
   * The -oxy-pdf-viewer-hide-menubar property.
   */
  public OxyCssPdfViewerHideMenubar cssPdfViewerHideMenubar;

  /**
   * The -oxy-pdf-viewer-hide-toolbar property.
   */
  public OxyCssPdfViewerHideToolbar cssPdfViewerHideToolbar;

  /**
   * The -oxy-pdf-viewer-page-layout property.
   */
  public OxyCssPdfViewerPageLayout cssPdfViewerPageLayout;

  /**
   * The -oxy-pdf-viewer-page-mode property.
   */
  public OxyCssPdfViewerPageMode cssPdfViewerPageMode;

  /**
   * The -oxy-pdf-viewer-zoom property.
   */
  public OxyCssPdfViewerZoom cssPdfViewerZoom;

  /**
   * The placeholder-content property.
   */
  public CssPlaceholderContentProperty cssPlaceholderContent;

  /**
   * The -oxy-scale property.
   */
  public OxyCssScale cssScale;

  /**
   * The -oxy-show-only-when-caption-repeated-on-next-pages property.
   */
  public OxyCssShowOnlyWhenCaptionRepeatedOnNextPages cssShowOnlyWhenCaptionRepeatedOnNextPages;

  /**
   * The show-placeholder property.
   */
  public CssShowPlaceholderProperty cssShowPlaceholder;

  /**
   * The -oxy-simulate-style property.
   */
  public OxyCssSimulateStyle cssSimulateStyle;

  /**
   * The -oxy-space-after-conditionality property.
   */
  public OxyCssSpaceAfterConditionality cssSpaceAfterConditionality;

  /**
   * The -oxy-space-before-conditionality property.
   */
  public OxyCssSpaceBeforeConditionality cssSpaceBeforeConditionality;

  /**
   * The -oxy-style property.
   */
  public OxyCssStyle cssStyle;

  /**
   * The -oxy-tags-background-color property.
   */
  public OxyCssTagsBackgroundColor cssTagsBgColor;

  /**
   * The -oxy-tags-color property.
   */
  public OxyCssTagsColor cssTagsFgColor;

  /**
   * The -oxy-video-cover property.
   */
  public OxyCssVideoCover cssVideoCover;

  /**
   * Adds the validator's redefinition warning for the given property when the condition holds.
   *
   * @param condition <code>true</code> when the property is already set in this style.
   * @param ac The current application context.
   * @param property The property that redefines it.
   */
  public void checkForRedefinition(BooleanSupplier condition, ApplContext ac, CssProperty property) {
    if (condition.getAsBoolean()) {
      addRedefinitionWarning(ac, property);
    }
  }

  /**
   * @return The -oxy-alt-text property of this style, or the one that cascades to it.
   */
  public OxyCssAltText getAltText() {
    if (cssAltText == null) {
      cssAltText = (OxyCssAltText) style.CascadingOrder(new OxyCssAltText(), style, selector);
    }
    return cssAltText;
  }

  /**
   * @return The -oxy-avoid-breaking-line-at-hyphens property of this style, or the one that cascades to it.
   */
  public OxyCssAvoidBreakingLineAtHyphens getAvoidBreakingLineAtHyphens() {
    if (cssAvoidBreakingLineAtHyphens == null) {
      cssAvoidBreakingLineAtHyphens = (OxyCssAvoidBreakingLineAtHyphens) style.CascadingOrder(new OxyCssAvoidBreakingLineAtHyphens(), style, selector);
    }
    return cssAvoidBreakingLineAtHyphens;
  }

  /**
   * @return The bleed property of this style, or the one that cascades to it.
   */
  public CssBleed getBleed() {
    if (cssBleed == null) {
      cssBleed = (CssBleed) style.CascadingOrder(new CssBleed(), style, selector);
    }
    return cssBleed;
  }

  /**
   * @return The -oxy-borders-conditionality property of this style, or the one that cascades to it.
   */
  public OxyCssBordersConditionality getBordersConditionality() {
    if (cssBordersConditionality == null) {
      cssBordersConditionality = (OxyCssBordersConditionality) style.CascadingOrder(new OxyCssBordersConditionality(), style, selector);
    }
    return cssBordersConditionality;
  }

  /**
   * @return The -oxy-break-line-at-hyphens property of this style, or the one that cascades to it.
   */
  public OxyCssBreakLineAtHyphens getBreakLineAtHyphens() {
    if (cssBreakLineAtHyphens == null) {
      cssBreakLineAtHyphens = (OxyCssBreakLineAtHyphens) style.CascadingOrder(new OxyCssBreakLineAtHyphens(), style, selector);
    }
    return cssBreakLineAtHyphens;
  }

  /**
   * @return The -oxy-caption-repeat-on-next-pages property of this style, or the one that cascades to it.
   */
  public OxyCssCaptionRepeatOnNextPages getCaptionRepeatOnNextPages() {
    if (cssCaptionRepeatOnNextPages == null) {
      cssCaptionRepeatOnNextPages = (OxyCssCaptionRepeatOnNextPages) style.CascadingOrder(new OxyCssCaptionRepeatOnNextPages(), style, selector);
    }
    return cssCaptionRepeatOnNextPages;
  }

  /**
   * @return The -oxy-changebar-offset property of this style, or the one that cascades to it.
   */
  public OxyCssChangebarOffset getChangebarOffset() {
    if (cssChangebarOffset == null) {
      cssChangebarOffset = (OxyCssChangebarOffset) style.CascadingOrder(new OxyCssChangebarOffset(), style, selector);
    }
    return cssChangebarOffset;
  }

  /**
   * @return The -oxy-changebar-placement property of this style, or the one that cascades to it.
   */
  public OxyCssChangebarPlacement getChangebarPlacement() {
    if (cssChangebarPlacement == null) {
      cssChangebarPlacement = (OxyCssChangebarPlacement) style.CascadingOrder(new OxyCssChangebarPlacement(), style, selector);
    }
    return cssChangebarPlacement;
  }

  /**
   * @return The -oxy-crop-box property of this style, or the one that cascades to it.
   */
  public OxyCssCropBox getCropBox() {
    if (cssCropBox == null) {
      cssCropBox = (OxyCssCropBox) style.CascadingOrder(new OxyCssCropBox(), style, selector);
    }
    return cssCropBox;
  }

  /**
   * @return The -oxy-crop-offset property of this style, or the one that cascades to it.
   */
  public OxyCssCropOffset getCropOffset() {
    if (cssCropOffset == null) {
      cssCropOffset = (OxyCssCropOffset) style.CascadingOrder(new OxyCssCropOffset(), style, selector);
    }
    return cssCropOffset;
  }

  /**
   * @return The display-tags property of this style, or the one that cascades to it.
   */
  public CssDisplayTagsProperty getDisplayTags() {
    if (cssDisplayTags == null) {
      cssDisplayTags = (CssDisplayTagsProperty) style.CascadingOrder(new CssDisplayTagsProperty(), style, selector);
    }
    return cssDisplayTags;
  }

  /**
   * @return The editable property of this style, or the one that cascades to it.
   */
  public CssEditableProperty getEditable() {
    if (cssEditable == null) {
      cssEditable = (CssEditableProperty) style.CascadingOrder(new CssEditableProperty(), style, selector);
    }
    return cssEditable;
  }

  /**
   * @return The foldable property of this style, or the one that cascades to it.
   */
  public CssFoldableProperty getFoldable() {
    if (cssFoldable == null) {
      cssFoldable = (CssFoldableProperty) style.CascadingOrder(new CssFoldableProperty(), style, selector);
    }
    return cssFoldable;
  }

  /**
   * @return The folded property of this style, or the one that cascades to it.
   */
  public CssFoldedProperty getFolded() {
    if (cssFolded == null) {
      cssFolded = (CssFoldedProperty) style.CascadingOrder(new CssFoldedProperty(), style, selector);
    }
    return cssFolded;
  }

  /**
   * @return The -oxy-force-page-count property of this style, or the one that cascades to it.
   */
  public OxyCssForcePageCount getForcePageCount() {
    if (cssForcePageCount == null) {
      cssForcePageCount = (OxyCssForcePageCount) style.CascadingOrder(new OxyCssForcePageCount(), style, selector);
    }
    return cssForcePageCount;
  }

  /**
   * @return The -oxy-foreground-image property of this style, or the one that cascades to it.
   */
  public OxyCssForegroundImage getForegroundImage() {
    if (cssForegroundImage == null) {
      cssForegroundImage = (OxyCssForegroundImage) style.CascadingOrder(new OxyCssForegroundImage(), style, selector);
    }
    return cssForegroundImage;
  }

  /**
   * @return The -oxy-hyphenation-character property of this style, or the one that cascades to it.
   */
  public OxyHyphenationCharacter getHyphenationCharacter() {
    if (cssHyphenationCharacter == null) {
      cssHyphenationCharacter = (OxyHyphenationCharacter) style.CascadingOrder(new OxyHyphenationCharacter(), style, selector);
    }
    return cssHyphenationCharacter;
  }

  /**
   * @return The -oxy-hyphenation-push-character-count property of this style, or the one that cascades to it.
   */
  public OxyHyphenationPushCharacterCount getHyphenationPushCharacterCount() {
    if (cssHyphenationPushCharacterCount == null) {
      cssHyphenationPushCharacterCount = (OxyHyphenationPushCharacterCount) style.CascadingOrder(new OxyHyphenationPushCharacterCount(), style, selector);
    }
    return cssHyphenationPushCharacterCount;
  }

  /**
   * @return The -oxy-hyphenation-remain-character-count property of this style, or the one that cascades to it.
   */
  public OxyHyphenationRemainCharacterCount getHyphenationRemainCharacterCount() {
    if (cssHyphenationRemainCharacterCount == null) {
      cssHyphenationRemainCharacterCount = (OxyHyphenationRemainCharacterCount) style.CascadingOrder(new OxyHyphenationRemainCharacterCount(), style, selector);
    }
    return cssHyphenationRemainCharacterCount;
  }

  /**
   * @return The -oxy-initial-page-number property of this style, or the one that cascades to it.
   */
  public OxyCssInitialPageNumber getInitialPageNumber() {
    if (cssInitialPageNumber == null) {
      cssInitialPageNumber = (OxyCssInitialPageNumber) style.CascadingOrder(new OxyCssInitialPageNumber(), style, selector);
    }
    return cssInitialPageNumber;
  }

  /**
   * @return The not-foldable-child property of this style, or the one that cascades to it.
   */
  public CssNotFoldableChildProperty getNotFoldableChild() {
    if (cssNotFoldableChild == null) {
      cssNotFoldableChild = (CssNotFoldableChildProperty) style.CascadingOrder(new CssNotFoldableChildProperty(), style, selector);
    }
    return cssNotFoldableChild;
  }

  /**
   * @return The -oxy-page-group property of this style, or the one that cascades to it.
   */
  public OxyCssPageGroup getPageGroup() {
    if (cssPageGroup == null) {
      cssPageGroup = (OxyCssPageGroup) style.CascadingOrder(new OxyCssPageGroup(), style, selector);
    }
    return cssPageGroup;
  }

  /**
   * @return The -oxy-pdf-meta-author property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaAuthor getPdfMetaAuthor() {
    if (cssPdfMetaAuthor == null) {
      cssPdfMetaAuthor = (OxyCssPdfMetaAuthor) style.CascadingOrder(new OxyCssPdfMetaAuthor(), style, selector);
    }
    return cssPdfMetaAuthor;
  }

  /**
   * @return The -oxy-pdf-meta-copyright property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaCopyright getPdfMetaCopyright() {
    if (cssPdfMetaCopyright == null) {
      cssPdfMetaCopyright = (OxyCssPdfMetaCopyright) style.CascadingOrder(new OxyCssPdfMetaCopyright(), style, selector);
    }
    return cssPdfMetaCopyright;
  }

  /**
   * @return The -oxy-pdf-meta-copyright-url property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaCopyrightUrl getPdfMetaCopyrightUrl() {
    if (cssPdfMetaCopyrightUrl == null) {
      cssPdfMetaCopyrightUrl = (OxyCssPdfMetaCopyrightUrl) style.CascadingOrder(new OxyCssPdfMetaCopyrightUrl(), style, selector);
    }
    return cssPdfMetaCopyrightUrl;
  }

  /**
   * @return The -oxy-pdf-meta-copyrighted property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaCopyrighted getPdfMetaCopyrighted() {
    if (cssPdfMetaCopyrighted == null) {
      cssPdfMetaCopyrighted = (OxyCssPdfMetaCopyrighted) style.CascadingOrder(new OxyCssPdfMetaCopyrighted(), style, selector);
    }
    return cssPdfMetaCopyrighted;
  }

  /**
   * @return The -oxy-pdf-meta-custom property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaCustom getPdfMetaCustom() {
    if (cssPdfMetaCustom == null) {
      cssPdfMetaCustom = (OxyCssPdfMetaCustom) style.CascadingOrder(new OxyCssPdfMetaCustom(), style, selector);
    }
    return cssPdfMetaCustom;
  }

  /**
   * @return The -oxy-pdf-meta-description property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaDescription getPdfMetaDescription() {
    if (cssPdfMetaDescription == null) {
      cssPdfMetaDescription = (OxyCssPdfMetaDescription) style.CascadingOrder(new OxyCssPdfMetaDescription(), style, selector);
    }
    return cssPdfMetaDescription;
  }

  /**
   * @return The -oxy-pdf-meta-keyword property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaKeyword getPdfMetaKeyword() {
    if (cssPdfMetaKeyword == null) {
      cssPdfMetaKeyword = (OxyCssPdfMetaKeyword) style.CascadingOrder(new OxyCssPdfMetaKeyword(), style, selector);
    }
    return cssPdfMetaKeyword;
  }

  /**
   * @return The -oxy-pdf-meta-keywords property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaKeywords getPdfMetaKeywords() {
    if (cssPdfMetaKeywords == null) {
      cssPdfMetaKeywords = (OxyCssPdfMetaKeywords) style.CascadingOrder(new OxyCssPdfMetaKeywords(), style, selector);
    }
    return cssPdfMetaKeywords;
  }

  /**
   * @return The -oxy-pdf-meta-title property of this style, or the one that cascades to it.
   */
  public OxyCssPdfMetaTitle getPdfMetaTitle() {
    if (cssPdfMetaTitle == null) {
      cssPdfMetaTitle = (OxyCssPdfMetaTitle) style.CascadingOrder(new OxyCssPdfMetaTitle(), style, selector);
    }
    return cssPdfMetaTitle;
  }

  /**
   * @return The -oxy-pdf-table-omit-footer-at-break property of this style, or the one that cascades to it.
   */
  public OxyCssPdfTableFooterOmitBreak getPdfTableFooterOmitBreak() {
    if (cssPdfTableFooterOmitBreak == null) {
      cssPdfTableFooterOmitBreak = (OxyCssPdfTableFooterOmitBreak) style.CascadingOrder(new OxyCssPdfTableFooterOmitBreak(), style, selector);
    }
    return cssPdfTableFooterOmitBreak;
  }

  /**
   * @return The -oxy-pdf-table-omit-header-at-break property of this style, or the one that cascades to it.
   */
  public OxyCssPdfTableHeaderOmitBreak getPdfTableHeaderOmitBreak() {
    if (cssPdfTableHeaderOmitBreak == null) {
      cssPdfTableHeaderOmitBreak = (OxyCssPdfTableHeaderOmitBreak) style.CascadingOrder(new OxyCssPdfTableHeaderOmitBreak(), style, selector);
    }
    return cssPdfTableHeaderOmitBreak;
  }

  /**
   * @return The -oxy-pdf-tag-type property of this style, or the one that cascades to it.
   */
  public OxyCssPdfTagType getPdfTagType() {
    if (cssPdfTagType == null) {
      cssPdfTagType = (OxyCssPdfTagType) style.CascadingOrder(new OxyCssPdfTagType(), style, selector);
    }
    return cssPdfTagType;
  }

  /**
   * @return The -oxy-pdf-viewer-display-filename property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerDisplayFilename getPdfViewerDisplayFilename() {
    if (cssPdfViewerDisplayFilename == null) {
      cssPdfViewerDisplayFilename = (OxyCssPdfViewerDisplayFilename) style.CascadingOrder(new OxyCssPdfViewerDisplayFilename(), style, selector);
    }
    return cssPdfViewerDisplayFilename;
  }

  /**
   * @return The -oxy-pdf-viewer-fit-window property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerFitWindow getPdfViewerFitWindow() {
    if (cssPdfViewerFitWindow == null) {
      cssPdfViewerFitWindow = (OxyCssPdfViewerFitWindow) style.CascadingOrder(new OxyCssPdfViewerFitWindow(), style, selector);
    }
    return cssPdfViewerFitWindow;
  }

  /**
   * @return The -oxy-pdf-viewer-hide-menubar property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerHideMenubar getPdfViewerHideMenubar() {
    if (cssPdfViewerHideMenubar == null) {
      cssPdfViewerHideMenubar = (OxyCssPdfViewerHideMenubar) style.CascadingOrder(new OxyCssPdfViewerHideMenubar(), style, selector);
    }
    return cssPdfViewerHideMenubar;
  }

  /**
   * @return The -oxy-pdf-viewer-hide-toolbar property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerHideToolbar getPdfViewerHideToolbar() {
    if (cssPdfViewerHideToolbar == null) {
      cssPdfViewerHideToolbar = (OxyCssPdfViewerHideToolbar) style.CascadingOrder(new OxyCssPdfViewerHideToolbar(), style, selector);
    }
    return cssPdfViewerHideToolbar;
  }

  /**
   * @return The -oxy-pdf-viewer-page-layout property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerPageLayout getPdfViewerPageLayout() {
    if (cssPdfViewerPageLayout == null) {
      cssPdfViewerPageLayout = (OxyCssPdfViewerPageLayout) style.CascadingOrder(new OxyCssPdfViewerPageLayout(), style, selector);
    }
    return cssPdfViewerPageLayout;
  }

  /**
   * @return The -oxy-pdf-viewer-page-mode property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerPageMode getPdfViewerPageMode() {
    if (cssPdfViewerPageMode == null) {
      cssPdfViewerPageMode = (OxyCssPdfViewerPageMode) style.CascadingOrder(new OxyCssPdfViewerPageMode(), style, selector);
    }
    return cssPdfViewerPageMode;
  }

  /**
   * @return The -oxy-pdf-viewer-zoom property of this style, or the one that cascades to it.
   */
  public OxyCssPdfViewerZoom getPdfViewerZoom() {
    if (cssPdfViewerZoom == null) {
      cssPdfViewerZoom = (OxyCssPdfViewerZoom) style.CascadingOrder(new OxyCssPdfViewerZoom(), style, selector);
    }
    return cssPdfViewerZoom;
  }

  /**
   * @return The placeholder-content property of this style, or the one that cascades to it.
   */
  public CssPlaceholderContentProperty getPlaceholderContent() {
    if (cssPlaceholderContent == null) {
      cssPlaceholderContent = (CssPlaceholderContentProperty) style.CascadingOrder(new CssPlaceholderContentProperty(), style, selector);
    }
    return cssPlaceholderContent;
  }

  /**
   * @return The -oxy-scale property of this style, or the one that cascades to it.
   */
  public OxyCssScale getScale() {
    if (cssScale == null) {
      cssScale = (OxyCssScale) style.CascadingOrder(new OxyCssScale(), style, selector);
    }
    return cssScale;
  }

  /**
   * @return The -oxy-show-only-when-caption-repeated-on-next-pages property of this style, or the one that cascades to it.
   */
  public OxyCssShowOnlyWhenCaptionRepeatedOnNextPages getShowOnlyWhenCaptionRepeatedOnNextPages() {
    if (cssShowOnlyWhenCaptionRepeatedOnNextPages == null) {
      cssShowOnlyWhenCaptionRepeatedOnNextPages = (OxyCssShowOnlyWhenCaptionRepeatedOnNextPages) style.CascadingOrder(new OxyCssShowOnlyWhenCaptionRepeatedOnNextPages(), style, selector);
    }
    return cssShowOnlyWhenCaptionRepeatedOnNextPages;
  }

  /**
   * @return The show-placeholder property of this style, or the one that cascades to it.
   */
  public CssShowPlaceholderProperty getShowPlaceholder() {
    if (cssShowPlaceholder == null) {
      cssShowPlaceholder = (CssShowPlaceholderProperty) style.CascadingOrder(new CssShowPlaceholderProperty(), style, selector);
    }
    return cssShowPlaceholder;
  }

  /**
   * @return The -oxy-simulate-style property of this style, or the one that cascades to it.
   */
  public OxyCssSimulateStyle getOxyCssSimulateStyle() {
    if (cssSimulateStyle == null) {
      cssSimulateStyle = (OxyCssSimulateStyle) style.CascadingOrder(new OxyCssSimulateStyle(), style, selector);
    }
    return cssSimulateStyle;
  }

  /**
   * @return The -oxy-space-after-conditionality property of this style, or the one that cascades to it.
   */
  public OxyCssSpaceAfterConditionality getSpaceAfterConditionality() {
    if (cssSpaceAfterConditionality == null) {
      cssSpaceAfterConditionality = (OxyCssSpaceAfterConditionality) style.CascadingOrder(new OxyCssSpaceAfterConditionality(), style, selector);
    }
    return cssSpaceAfterConditionality;
  }

  /**
   * @return The -oxy-space-before-conditionality property of this style, or the one that cascades to it.
   */
  public OxyCssSpaceBeforeConditionality getSpaceBeforeConditionality() {
    if (cssSpaceBeforeConditionality == null) {
      cssSpaceBeforeConditionality = (OxyCssSpaceBeforeConditionality) style.CascadingOrder(new OxyCssSpaceBeforeConditionality(), style, selector);
    }
    return cssSpaceBeforeConditionality;
  }

  /**
   * @return The -oxy-style property of this style, or the one that cascades to it.
   */
  public OxyCssStyle getOxyStyle() {
    if (cssStyle == null) {
      cssStyle = (OxyCssStyle) style.CascadingOrder(new OxyCssStyle(), style, selector);
    }
    return cssStyle;
  }

  /**
   * @return The -oxy-tags-background-color property of this style, or the one that cascades to it.
   */
  public OxyCssTagsBackgroundColor getTagsBackgroundColor() {
    if (cssTagsBgColor == null) {
      cssTagsBgColor = (OxyCssTagsBackgroundColor) style.CascadingOrder(new OxyCssTagsBackgroundColor(), style, selector);
    }
    return cssTagsBgColor;
  }

  /**
   * @return The -oxy-tags-color property of this style, or the one that cascades to it.
   */
  public OxyCssTagsColor getTagsForegroundColor() {
    if (cssTagsFgColor == null) {
      cssTagsFgColor = (OxyCssTagsColor) style.CascadingOrder(new OxyCssTagsColor(), style, selector);
    }
    return cssTagsFgColor;
  }

  /**
   * @return The -oxy-video-cover property of this style, or the one that cascades to it.
   */
  public OxyCssVideoCover getVideoCover() {
    if (cssVideoCover == null) {
      cssVideoCover = (OxyCssVideoCover) style.CascadingOrder(new OxyCssVideoCover(), style, selector);
    }
    return cssVideoCover;
  }
}
