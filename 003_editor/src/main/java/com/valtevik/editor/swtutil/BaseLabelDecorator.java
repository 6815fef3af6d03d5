package com.valtevik.editor.swtutil;

import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;

/**
 * A label decorator that keeps the texts and has no listeners; subclasses decorate the images.
 */
public abstract class BaseLabelDecorator implements ILabelDecorator {

  @Override
  public String decorateText(String text, Object element) {
    return text;
  }

  @Override
  public void addListener(ILabelProviderListener listener) {
    // No label changes are announced.
  }

  @Override
  public void removeListener(ILabelProviderListener listener) {
    // No label changes are announced.
  }

  @Override
  public boolean isLabelProperty(Object element, String property) {
    return false;
  }

  @Override
  public void dispose() {
    // Nothing.
  }
}
