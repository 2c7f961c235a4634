package cn.caltevan.consultation;

import java.io.Serializable;

/**
 * One news category in RspConsulationFilter. No field of it is read yet.
 */
public class CategorysBean implements Serializable {
}
