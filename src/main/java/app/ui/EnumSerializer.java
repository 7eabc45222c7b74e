package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serializes enum constants as strings, using each constant's serial name annotation when present
 * and its name otherwise.
 */
public abstract class EnumSerializer implements sp.b_2 {

	public static final int $stable = 8;
	private final up.f_2 descriptor;
	private final Enum<?> defaultValue;
	private final String className;
	private final Map<Enum<?>, String> lookup;
	private final Map<String, Enum<?>> revLookup;

	public EnumSerializer(Enum<?>[] values, Enum<?> defaultValue) {
		vo.s_2.f(values, "values");
		vo.s_2.f(defaultValue, "defaultValue");
		this.defaultValue = defaultValue;
		String str = vo.j0_2.b(getClass()).b();
		vo.s_2.c(str);
		this.className = str;
		// Sizes both maps for the number of constants, with a floor of 16, so filling them never
		// forces a rehash.
		int iD = bp.j_2.d(jo.m0_2.d(values.length), 16);
		LinkedHashMap linkedHashMap = new LinkedHashMap(iD);
		for (Enum<?> enum2 : values) {
			linkedHashMap.put(enum2, resolveSerialName(enum2));
		}
		this.lookup = linkedHashMap;
		int iD2 = bp.j_2.d(jo.m0_2.d(values.length), 16);
		LinkedHashMap linkedHashMap2 = new LinkedHashMap(iD2);
		// Built in a separate pass; if two constants share a serial name, the later one wins on
		// decoding.
		for (Enum<?> enum3 : values) {
			linkedHashMap2.put(resolveSerialName(enum3), enum3);
		}
		this.revLookup = linkedHashMap2;
		// The descriptor is named after the concrete subclass, so each subclass gets its own
		// serial name.
		this.descriptor = up.i_2.a(this.className, up.e_2.i_2.a);
	}

	// Uses the value of the constant's serial name annotation, falling back to the constant's name.
	private final String resolveSerialName(Enum<?> value) {
		try {
			String strName;
			sp.h_2 annotation = value.getClass().getField(value.name()).getAnnotation(sp.h_2.class);
			if (annotation == null || (strName = annotation.value()) == null) {
				strName = value.name();
			}
			return strName;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public up.f_2 getDescriptor() {
		return this.descriptor;
	}

	@Override
	public void serialize(vp.f_2 encoder, Object value) {
		serialize(encoder, (Enum<?>) value);
	}

	@Override
	public Enum<?> deserialize(vp.e_2 decoder) {
		vo.s_2.f(decoder, "decoder");
		// Unknown or renamed strings decode to the default value instead of failing.
		Enum<?> result = this.revLookup.get(decoder.y());
		return result == null ? this.defaultValue : result;
	}

	public void serialize(vp.f_2 encoder, Enum<?> value) {
		vo.s_2.f(encoder, "encoder");
		vo.s_2.f(value, "value");
		// The value must be one of the constants passed to the constructor; any other value throws
		// rather than encoding null.
		String serialName = (String) jo.m0_2.h(this.lookup, value);
		encoder.E(serialName);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
