package trace.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import uc.c_2;
import uc.d_2;
import uc.i_2;

public class TracingComponentRegistrar implements i_2 {

	@Override
	public List a(
			ComponentRegistrar componentRegistrar) {
		List components = new ArrayList<>();
		for (c_2 component : componentRegistrar.getComponents()) {
			String componentName = component.i();
			if (componentName != null) {
				// The original is kept in a separate variable because the wrapper must call the
				// unwrapped factory, not itself.
				c_2 original = component;
				component =
						component.t(
								container -> runTraced(componentName, original, container));
			}
			components.add(component);
		}
		return components;
	}

	private static Object runTraced(String name, c_2 component, d_2 container) {
		try {
			TraceSections.beginSection(name);
			return component.h().a(container);
		} finally {
			TraceSections.endSection();
		}
	}
}
