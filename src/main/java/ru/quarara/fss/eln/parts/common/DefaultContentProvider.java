/*
 * Supplies a JFace structured viewer with its elements: a List input becomes an array of its
 * items, and any other input, null included, yields an empty array.
 */
package ru.quarara.fss.eln.parts.common;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public class DefaultContentProvider implements IStructuredContentProvider
{
	@Override
	public Object[] getElements(Object inputElement)
	{
		if (inputElement instanceof List)
		{
			@SuppressWarnings("unchecked")
			List<?> models = (List<?>) inputElement;
			return models.toArray();
		}
		return new Object[0];
	}
}
