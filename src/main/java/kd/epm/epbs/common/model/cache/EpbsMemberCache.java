/*
 * Loads every member of one dimension once at construction and groups them by view id, along with
 * the model's view numbers mapped to ids, so later lookups run in memory without further queries.
 */
package kd.epm.epbs.common.model.cache;

import java.util.*;

import kd.epm.epbs.common.model.bean.MemberBean;

public class EpbsMemberCache {

    private final Map<Long, List<MemberBean>> viewMembers = new HashMap<>();
    private final Map<String, Long> viewIds = new HashMap<>();

    public EpbsMemberCache(Long modelId, Long dimensionId) {
        // Members whose view is null are grouped under the null key, which HashMap allows.
        EpbsModelCache.rows("epbs_member", "dimension", dimensionId).forEach(e ->
                viewMembers.computeIfAbsent(e.getLong("view"), k -> new ArrayList<>()).add(new MemberBean(e)));
        EpbsModelCache.rows("epbs_view", "model", modelId).forEach(e -> viewIds.put(e.getString("number"), e.getLong("id")));
    }

    /**
     * A view id with no members gives an empty, immutable list.
     */
    public List<MemberBean> getMembers(Long viewId) { return viewMembers.getOrDefault(viewId, Collections.emptyList()); }

    /**
     * Goes from view number to view id to that view's members, then returns the first member with
     * the number; an unknown view number looks up the null key, and no match gives null.
     */
    public MemberBean getMember(String viewNumber, String memberNumber) {
        return getMembers(viewIds.get(viewNumber)).stream()
                .filter(e -> e.getNumber().equals(memberNumber)).findFirst().orElse(null);
    }
}
