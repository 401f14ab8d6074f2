/*
 * Abstract base for the news-block fragments, bound to RecommendNewsDTO config; subclasses must
 * implement updateData, and setHidden does nothing unless overridden.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsDTO;
import com.pelnetro.common.activity.BaseFragment;

/**
 * Either style of the recommended-news block.
 */
public abstract class BaseRecommendNewsViewFragment extends BaseFragment<RecommendNewsDTO> {

    public abstract void updateData();

    /** The host shows or hides the block. */
    public void setHidden(boolean hidden) {
    }
}
