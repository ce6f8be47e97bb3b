package net.ixralia.core.commons.gwt;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Serders shared by the Status serders and the endpoints: strings, lists and enums. A JSON null
 * or a missing value gives null, and a null model gives a missing value.
 */
public class GwtSerDerUtils {

	public static final GwtSerDer<String> STRING = new GwtSerDer<String>() {

		@Override
		public String deserialize(JSONValue value) {
			JSONString s = value == null ? null : value.isString();
			return s == null ? null : s.stringValue();
		}

		@Override
		public JSONValue serialize(String model) {
			return model == null ? null : new JSONString(model);
		}
	};

	/**
	 * A JSON array to a list of T and back, each element through the serder of T.
	 */
	public static class ListSerDer<T> implements GwtSerDer<List<T>> {

		private GwtSerDer<T> serder;

		public ListSerDer(GwtSerDer<T> serder) {
			this.serder = serder;
		}

		@Override
		public List<T> deserialize(JSONValue value) {
			JSONArray array = value == null ? null : value.isArray();
			if (array == null) {
				return null;
			}

			List<T> list = new ArrayList<>(array.size());
			for (int i = 0; i < array.size(); i++) {
				list.add(serder.deserialize(array.get(i)));
			}
			return list;
		}

		@Override
		public JSONValue serialize(List<T> model) {
			if (model == null) {
				return null;
			}

			JSONArray array = new JSONArray();
			for (int i = 0; i < model.size(); i++) {
				array.set(i, serder.serialize(model.get(i)));
			}
			return array;
		}
	}

	/**
	 * A JSON string to the constant of that name; an unknown name throws IllegalArgumentException.
	 */
	public static <T extends Enum<T>> T deserializeEnum(Class<T> clazz, JSONValue value) {
		String name = STRING.deserialize(value);
		return name == null ? null : Enum.valueOf(clazz, name);
	}

}
