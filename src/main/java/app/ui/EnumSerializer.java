/*
 * Serialises enum constants as plain strings with kotlinx.serialization. The constructor builds a
 * constant-to-name map and a name-to-constant map, each name taken from the constant's SerialName
 * annotation or else its name; serialize reads the first map and deserialize the second. Decoding
 * a string with no match returns the default value instead of failing.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class EnumSerializer implements KSerializer {

	public static final int $stable = 8;
	private final SerialDescriptor descriptor;
	private final Enum<?> defaultValue;
	private final String className;
	private final Map<Enum<?>, String> lookup;
	private final Map<String, Enum<?>> revLookup;

	public EnumSerializer(Enum<?>[] values, Enum<?> defaultValue) {
		Intrinsics.checkNotNullParameter(values, "values");
		Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
		this.defaultValue = defaultValue;
		// The runtime subclass names the descriptor; checkNotNull fails when it has no simple
		// name, as with an anonymous class.
		String str = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
		Intrinsics.checkNotNull(str);
		this.className = str;
		// Capacity is at least 16, e.g. three constants still get 16.
		int iD = RangesKt.coerceAtLeast(MapsKt.mapCapacity(values.length), 16);
		LinkedHashMap linkedHashMap = new LinkedHashMap(iD);
		for (Enum<?> enum2 : values) {
			linkedHashMap.put(enum2, resolveSerialName(enum2));
		}
		this.lookup = linkedHashMap;
		int iD2 = RangesKt.coerceAtLeast(MapsKt.mapCapacity(values.length), 16);
		LinkedHashMap linkedHashMap2 = new LinkedHashMap(iD2);
		// If two constants share a serial name, the later one wins in the reverse map.
		for (Enum<?> enum3 : values) {
			linkedHashMap2.put(resolveSerialName(enum3), enum3);
		}
		this.revLookup = linkedHashMap2;
		this.descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(this.className, PrimitiveKind.STRING.INSTANCE);
	}

	// Uses the value of the constant's serial name annotation, falling back to the constant's name.
	private final String resolveSerialName(Enum<?> value) {
		try {
			String strName;
			// getField finds the public field holding the constant, where the annotation sits; any
			// reflection failure is rethrown unchanged through sneakyThrow.
			SerialName annotation = value.getClass().getField(value.name()).getAnnotation(SerialName.class);
			if (annotation == null || (strName = annotation.value()) == null) {
				strName = value.name();
			}
			return strName;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public SerialDescriptor getDescriptor() {
		return this.descriptor;
	}

	@Override
	public void serialize(Encoder encoder, Object value) {
		// Casts to Enum, so a non-enum value throws ClassCastException.
		serialize(encoder, (Enum<?>) value);
	}

	@Override
	public Enum<?> deserialize(Decoder decoder) {
		Intrinsics.checkNotNullParameter(decoder, "decoder");
		Enum<?> result = this.revLookup.get(decoder.decodeString());
		return result == null ? this.defaultValue : result;
	}

	public void serialize(Encoder encoder, Enum<?> value) {
		Intrinsics.checkNotNullParameter(encoder, "encoder");
		Intrinsics.checkNotNullParameter(value, "value");
		// getValue throws for a constant missing from the constructor's array instead of writing a
		// null.
		String serialName = MapsKt.getValue(this.lookup, value);
		encoder.encodeString(serialName);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
