package com.sun.dtv.filtering;

import br.org.dortanix.dtv.filtering.SectionFilterController;

/**
 * A data section filter that runs on its own within its collection.
 */
public abstract class SingleFilter extends SectionFilterController {
}
