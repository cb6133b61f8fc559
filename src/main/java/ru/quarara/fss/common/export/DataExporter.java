/*
 * Shared contract for writing data through a template into a named output file.
 */
package ru.quarara.fss.common.export;

import java.util.Map;

public interface DataExporter {
	void export(Object data, Class dataType, String template, Map<String, Object> params, String outputFile);
}
