package com.pelnetro.bigapp.component.accomponentcategory.bean;

import java.io.Serializable;

/** A subset of services (no member is read). */
public class ServiceSubset implements Serializable {
}
