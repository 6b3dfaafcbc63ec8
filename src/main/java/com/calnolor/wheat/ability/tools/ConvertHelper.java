/*
 * Maps a list into a new list through a caller-supplied converter and drops null results. The
 * one-argument IConverter form is wrapped into the positional form, so both overloads share one
 * loop.
 */
package com.calnolor.wheat.ability.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * ConvertHelper
 * 数据转换工具
 */
public class ConvertHelper {

    public interface IConverter<S, D> {
        D convert(S s);
    }

    public interface IPositionConverter<S, D> {
        D convert(S s, int arrayPosition);
    }

    public static <D, S> List<D> convert(List<S> sArrays, IConverter<S, D> iConverter) {
        // A null list or converter returns null at once, before any wrapping.
        return null == sArrays || null == iConverter ? null : convert(sArrays, new IPositionConverter<S, D>() {
            @Override
            public D convert(S s, int arrayPosition) {
                return iConverter.convert(s);
            }
        });
    }

    public static <D, S> List<D> convert(List<S> sArrays, IPositionConverter<S, D> iConverter) {
        if (ArrayUtils.isEmpty(sArrays) || null == iConverter) {
            return null;
        }
        List<D> dArrays = new ArrayList<>(sArrays.size());
        int sArraysSize = sArrays.size();
        for (int i = 0; i < sArraysSize; i++) {
            // The position passed is the count of results kept so far, not the source index: if
            // element 0 converts to null, element 1 is given position 0.
            D d = iConverter.convert(sArrays.get(i), dArrays.size());
            if (null != d) {
                dArrays.add(d);
            }
        }
        return dArrays;
    }

}
