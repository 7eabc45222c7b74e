/*
 * Covers two helpers. One is duplicate-name numbering. The other is an enum serializer that writes
 * SerialName values and falls back to a default for unknown names.
 */
package app.ui

import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ShellHelpersTest {

    @Test
    fun aCopyGetsTheFirstFreeNumber() {
        val resolver = DuplicateNameResolver.Companion
        val regex = resolver.buildDuplicateRegex("Web (eu)")
        // Numbers 1 and 3 are taken, so the copy gets 2, the lowest free number from the start
        // value of 1. The parentheses in "Web (eu)" are matched as plain text.
        assertEquals("Web (eu) (2)", resolver.resolveDuplicateName("Web (eu)", listOf("Web (eu)", "Web (eu) (1)", "Web (eu) (3)"), regex, 1))
        // The plain name is free among the existing names, so it is returned unchanged even though
        // "Db (1)" exists.
        assertEquals("Db", resolver.resolveDuplicateName("Db", listOf("Db (1)"), resolver.buildDuplicateRegex("Db"), 1))
    }

    private enum class Plan {
        @SerialName("pro") PRO,
        FREE
    }

    /**
     * FREE is the fallback for any wire name that Plan does not know.
     */
    private object PlanSerializer : EnumSerializer(Plan.values(), Plan.FREE)

    @Test
    fun enumsGoByTheirWireNames() {
        /**
         * OWNER's text form is "Admin", which differs from the constant's name.
         */
        assertEquals("Admin", TeamMemberRole.OWNER.toString())
        assertEquals("\"pro\"", Json.encodeToString(PlanSerializer, Plan.PRO))
        assertEquals(Plan.PRO, Json.decodeFromString(PlanSerializer, "\"pro\""))
        // A name the app does not know decodes to the default instead of failing.
        assertEquals(Plan.FREE, Json.decodeFromString(PlanSerializer, "\"team\""))
    }
}
