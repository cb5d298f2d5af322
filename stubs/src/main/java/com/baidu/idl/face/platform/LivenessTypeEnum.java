// Stand-in for Baidu face liveness's actions (the face SDK ships from Baidu with native code, a
// camera pipeline and a licence; not served): the moves a liveness check may ask for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadDown,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight
}
