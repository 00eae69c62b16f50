package cn.calrenor.day.entity.response;

import cn.calrenor.day.entity.Optional;

import java.util.List;

/**
 * Optional here is cn.calrenor.day.entity.Optional, not java.util.Optional; the list is held in
 * results.
 */
public class OptionalResponseContent {

    private List<Optional> results;

    public List<Optional> getResults() {
        return results;
    }

    public void setResults(List<Optional> results) {
        this.results = results;
    }
}
