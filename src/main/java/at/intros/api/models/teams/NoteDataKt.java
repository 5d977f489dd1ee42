/*
 * Joins a list of strings with a comma and a space between them, returning an empty string for
 * null or empty input.
 */
package at.intros.api.models.teams;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class NoteDataKt
{
    public static final String toCommaSeparatedElements(List<String> list)
    {
        String str = "";
        if (list != null && (!list.isEmpty()))
        {
            // The counter puts the separator before every element but the first, so ["a","b","c"]
            // becomes "a, b, c".
            int i = 0;
            for (String element : list)
            {
                // Throws if the counter wraps negative past the int maximum.
                if (i < 0)
                {
                    CollectionsKt.throwIndexOverflow();
                }
                if (i != 0)
                {
                    str = str + ", ";
                }
                str = str + element;
                i++;
            }
        }
        return (str == null) ? "" : str;
    }
}
