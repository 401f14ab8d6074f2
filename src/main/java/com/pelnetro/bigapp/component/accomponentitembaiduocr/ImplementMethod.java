/*
 * Declares an empty public class in the OCR component package.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr;

public class ImplementMethod {
}
