/*
 * Extends AbstractApiResponse with a data field holding a list of NoteRemind entries, read and
 * replaced through its getter and setter.
 */
package cn.calrenor.day.entity.response;

import cn.calrenor.day.entity.NoteRemind;
import cn.calrenor.day.entity.trude.AbstractApiResponse;

import java.util.List;

public class NoteRemindResponseContent extends AbstractApiResponse {

    private List<NoteRemind> data;

    public List<NoteRemind> getData() {
        return data;
    }

    public void setData(List<NoteRemind> data) {
        this.data = data;
    }
}
