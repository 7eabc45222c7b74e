/*
 * Picks a free name for a new entity whose name is already taken, by appending " (N)".
 * buildDuplicateRegex makes the pattern that resolveDuplicateName uses to read the numbers already
 * used among existing names, and CoroutineResultCheck.nextFreeNumber picks N from those numbers.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.jdk8.RegexExtensionsJDK8Kt;

public abstract class DuplicateNameResolver {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Default-argument entry: bit 8 of the mask means the threshold was omitted, and it
		 * becomes 1.
		 */
		public static /* synthetic */ String resolveDuplicateName$default(Companion companion, String originalEntityName, List itemsWithDuplicatedNames, Regex duplicatedEntityNameRegex, int threshold, int mask, Object marker) {
			if ((mask & 8) != 0) {
				threshold = 1;
			}
			return companion.resolveDuplicateName(originalEntityName, itemsWithDuplicatedNames, duplicatedEntityNameRegex, threshold);
		}

		public final Regex buildDuplicateRegex(String originalEntityName) {
			Intrinsics.checkNotNullParameter(originalEntityName, "originalEntityName");
			// Pattern.quote makes characters such as "." or "(" in the name match literally; the
			// optional group captures N from a trailing "(N)" with at most one space before it.
			return new Regex("^" + Pattern.quote(originalEntityName) + "\\s?(\\((?<number>\\d+)\\))?");
		}

		public final String resolveDuplicateName(String originalEntityName, List itemsWithDuplicatedNames, Regex duplicatedEntityNameRegex, int threshold) {
			Intrinsics.checkNotNullParameter(originalEntityName, "originalEntityName");
			Intrinsics.checkNotNullParameter(itemsWithDuplicatedNames, "itemsWithDuplicatedNames");
			Intrinsics.checkNotNullParameter(duplicatedEntityNameRegex, "duplicatedEntityNameRegex");
			// A List is always a Collection, so this branch runs only for a non-empty list.
			if (!(itemsWithDuplicatedNames instanceof Collection) || !itemsWithDuplicatedNames.isEmpty()) {
				Iterator iterator = itemsWithDuplicatedNames.iterator();
				// Scans for an entry equal to the name; if none exists, the name is free and
				// returned unchanged.
				do {
					if (!iterator.hasNext()) {
						return originalEntityName;
					}
				} while (!Intrinsics.areEqual((String) iterator.next(), originalEntityName));
				// With the default threshold of 1 any list reaching here passes, since it holds at
				// least the matching entry.
				if (itemsWithDuplicatedNames.size() < threshold) {
					return originalEntityName;
				}
				ArrayList usedNumbers = new ArrayList();
				for (String name : (Iterable<String>) itemsWithDuplicatedNames) {
					Integer number = null;
					try {
						// The regex is anchored at the start, e.g. for "Host" the items "Host (2)"
						// and "Host(3)" give 2 and 3, while "Host" or "Hostile" give no number.
						MatchResult matchResult = duplicatedEntityNameRegex.find(name, 0);
						if (matchResult != null) {
							MatchGroupCollection groups = matchResult.getGroups();
							if (groups != null) {
								MatchGroup numberGroup = RegexExtensionsJDK8Kt.get(groups, "number");
								if (numberGroup != null) {
									String numberText = numberGroup.getValue();
									if (numberText != null) {
										// toIntOrNull gives null for digits that overflow an int,
										// so such a name adds no number.
										number = StringsKt.toIntOrNull(numberText);
									}
								}
							}
						}
					} catch (IndexOutOfBoundsException ignored) {
					} catch (IllegalArgumentException ignored) {
					} catch (UnsupportedOperationException ignored) {
					}
					if (number != null) {
						usedNumbers.add(number);
					}
				}
				return originalEntityName + " (" + CoroutineResultCheck.nextFreeNumber(usedNumbers) + ")";
			}
			return originalEntityName;
		}

		private Companion() {
		}
	}

}
