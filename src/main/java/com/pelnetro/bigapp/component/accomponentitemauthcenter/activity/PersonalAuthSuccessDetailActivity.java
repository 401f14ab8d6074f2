package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

/** The certification page opened from the user's own details. */
public class PersonalAuthSuccessDetailActivity extends PersonalAuthSuccessActivity {
}
