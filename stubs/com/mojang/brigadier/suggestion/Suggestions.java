// Stand-in for Mojang's brigadier: a list of suggested texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
    public List<String> getList() {
        return list;
    }
}
