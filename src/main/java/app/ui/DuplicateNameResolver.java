package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Picks a unique name for a copy, such as "Host (2)".
 */
public abstract class DuplicateNameResolver {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public /* synthetic */ Companion(vo.j_2 marker) {
			this();
		}

		public static /* synthetic */ String resolveDuplicateName$default(Companion companion, String str, List list, ep.k_2 regex, int i, int i2, Object obj) {
			// Bit 3 of the mask means the threshold was omitted, so it defaults to 1.
			if ((i2 & 8) != 0) {
				i = 1;
			}
			return companion.resolveDuplicateName(str, list, regex, i);
		}

		public final ep.k_2 buildDuplicateRegex(String originalEntityName) {
			vo.s_2.f(originalEntityName, "originalEntityName");
			// Matches the name with an optional space and an optional "(n)" suffix, capturing n as
			// "number"; quote keeps special characters in the name literal.
			return new ep.k_2("^" + Pattern.quote(originalEntityName) + "\\s?(\\((?<number>\\d+)\\))?");
		}

		public final String resolveDuplicateName(String originalEntityName, List itemsWithDuplicatedNames, ep.k_2 duplicatedEntityNameRegex, int i) {
			vo.s_2.f(originalEntityName, "originalEntityName");
			vo.s_2.f(itemsWithDuplicatedNames, "itemsWithDuplicatedNames");
			vo.s_2.f(duplicatedEntityNameRegex, "duplicatedEntityNameRegex");
			// Returns the name unchanged when no existing item has exactly that name.
			if (!(itemsWithDuplicatedNames instanceof Collection) || !itemsWithDuplicatedNames.isEmpty()) {
				Iterator iterator = itemsWithDuplicatedNames.iterator();
				do {
					if (!iterator.hasNext()) {
						return originalEntityName;
					}
				} while (!vo.s_2.a((String) iterator.next(), originalEntityName));
				// Also unchanged while there are fewer items than the threshold.
				if (itemsWithDuplicatedNames.size() < i) {
					return originalEntityName;
				}
				ArrayList arrayList = new ArrayList();
				for (String name : (Iterable<String>) itemsWithDuplicatedNames) {
					Integer number = null;
					try {
						ep.i_2 matchResult = ep.k_2.b(duplicatedEntityNameRegex, name, 0, 2, null);
						if (matchResult != null) {
							ep.g_2 groups = matchResult.a();
							if (groups != null) {
								ep.f_2 numberGroup = fp.a_2.a(groups, "number");
								if (numberGroup != null) {
									String numberText = numberGroup.a();
									if (numberText != null) {
										number = ep.n_2.l(numberText);
									}
								}
							}
						}
					} catch (IndexOutOfBoundsException unused) {
					} catch (IllegalArgumentException unused2) {
					} catch (UnsupportedOperationException unused3) {
					}
					if (number != null) {
						arrayList.add(number);
					}
				}
				return originalEntityName + " (" + CoroutineResultCheck.nextFreeNumber(arrayList) + ")";
			}
			return originalEntityName;
		}

		private Companion() {
		}
	}

}
