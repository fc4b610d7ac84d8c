// Stand-in for libGDX (0.9-era API): the batch's transform, always the identity here.
package com.badlogic.gdx.math;

public class Matrix4 {
}
