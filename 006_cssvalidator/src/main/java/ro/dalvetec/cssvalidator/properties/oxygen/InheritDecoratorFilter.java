package ro.dalvetec.cssvalidator.properties.oxygen;

import org.w3c.css.properties.css.CssProperty;
import org.w3c.css.values.CssIdent;

/**
 * Inherit decorator filter for a generic filter.
 */
class InheritDecoratorFilter implements CssIdentFilter {

	private final CssIdentFilter baseFilter;

	/**
	 * Create an Inherit decorator for the given base filter.
	 *
	 * @param baseFilter The base filter.
	 */
	public InheritDecoratorFilter(CssIdentFilter baseFilter) {
		this.baseFilter = baseFilter;
	}

	/*
	 * Get inherit for the inherit identifier, otherwise the result of the base filter.
	 */
	@Override
	public CssIdent filter(CssIdent id) {
		// "inherit" is handled here and returns the shared constant without consulting the base
		// filter; every other identifier is passed on to it.
		if (CssProperty.inherit.equals(id)) {
			id = CssProperty.inherit;
		}
		else {
			id = baseFilter.filter(id);
		}
		return id;
	}
}
